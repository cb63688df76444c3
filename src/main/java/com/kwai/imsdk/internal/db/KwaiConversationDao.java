/*
 * A greenDAO data-access object that maps rows of the "kwai_conversation" table to
 * ConversationRecord objects across 15 columns. Writing goes through the two bindValues overloads,
 * which bind parameters 1 to 15 in Properties order. Reading goes through readEntity, which either
 * builds a new record or refills an existing one from cursor columns offset + 0 to offset + 14.
 * Two converters turn the blob columns (last content and reminders) into objects and back. The row
 * key in column 0 is kept as conversationId and is written back after inserts by
 * updateKeyAfterInsert.
 */
package com.kwai.imsdk.internal.db;

import app.im.ConversationRecord;
import app.im.db.KwaiDaoSession;
import app.im.db.MsgContentConverter;
import app.im.db.RemindBytesConverter;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "kwai_conversation".
 */
public class KwaiConversationDao extends AbstractDao {

    public static final String TABLENAME = "kwai_conversation";

    /**
     * Properties of entity ConversationRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal is its 0-based cursor column and one less than its bind
         * parameter. For example, Draft is ordinal 10, bound at 11 and read at offset + 10. The
         * third argument is the entity field name and the last is the SQL column name. These
         * differ for Category ("categoryId"), JumpCategory ("jumpCategoryId") and Reminders
         * ("reminder").
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Target = new Property(1, String.class, "target", false, "target");
        public final static Property TargetType = new Property(2, Integer.TYPE, "targetType", false, "targetType");
        public final static Property UnreadCount = new Property(3, Integer.TYPE, "unreadCount", false, "unreadCount");
        public final static Property UpdatedTime = new Property(4, Long.TYPE, "updatedTime", false, "updatedTime");
        public final static Property Priority = new Property(5, Integer.TYPE, "priority", false, "priority");
        public final static Property Category = new Property(6, Integer.TYPE, "category", false, "categoryId");
        public final static Property LastContent = new Property(7, byte[].class, "lastContent", false, "lastContent");
        public final static Property AccountType = new Property(8, Integer.TYPE, "accountType", false, "accountType");
        public final static Property JumpCategory = new Property(9, Integer.TYPE, "jumpCategory", false, "jumpCategoryId");
        public final static Property Draft = new Property(10, String.class, "draft", false, "draft");
        public final static Property TargetReadSeqId = new Property(11, Long.TYPE, "targetReadSeqId", false, "targetReadSeqId");
        public final static Property Reminders = new Property(12, byte[].class, "reminders", false, "reminder");
        public final static Property Importance = new Property(13, Integer.TYPE, "importance", false, "importance");
        public final static Property Mute = new Property(14, Integer.TYPE, "mute", false, "mute");
    }

    /**
     * Turns lastContent into the blob of column 7 and back again. It is used by both bindValues
     * overloads and both readEntity methods.
     */
    public final MsgContentConverter contentConverter = new MsgContentConverter();
    /**
     * Does the same for the reminders list in column 12, a blob of KwaiRemindBody entries.
     */
    public final RemindBytesConverter remindersConverter = new RemindBytesConverter();

    public KwaiConversationDao(DaoConfig config, KwaiDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object kwaiConversation) {
        ConversationRecord conversationRecord = (ConversationRecord) kwaiConversation;
        // Clearing first means that any nullable field skipped below binds as SQL NULL, not as a
        // value from the previous record.
        stmt.clearBindings();

        // A null conversationId leaves parameter 1 NULL. After an insert, updateKeyAfterInsert
        // stores the new row id on the record.
        Long id = conversationRecord.conversationId;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String target = conversationRecord.target;
        if (target != null) {
            stmt.bindString(2, target);
        }

        // Primitive fields are always bound, so these columns always receive a value, including 0.
        stmt.bindLong(3, conversationRecord.targetType);
        stmt.bindLong(4, conversationRecord.unreadCount);
        stmt.bindLong(5, conversationRecord.updatedTime);
        stmt.bindLong(6, conversationRecord.priority);
        stmt.bindLong(7, conversationRecord.categoryId);

        MsgContent message = conversationRecord.lastContent;
        if (message != null) {
            // Only a non-null lastContent is serialized. A null leaves the blob NULL, and both
            // readEntity methods map that back to null.
            stmt.bindBlob(8, contentConverter.convertToDatabaseValue(message));
        }

        stmt.bindLong(9, conversationRecord.getAccountType());
        stmt.bindLong(10, conversationRecord.getJumpCategoryId());

        String draft = conversationRecord.getDraft();
        if (draft != null) {
            stmt.bindString(11, draft);
        }

        stmt.bindLong(12, conversationRecord.getTargetReadSeqId());

        // Parameter 13 holds the reminder column. A null list stays NULL, but an empty list is
        // still passed to the converter.
        List<KwaiRemindBody> reminders = conversationRecord.reminders;
        if (reminders != null) {
            stmt.bindBlob(13, remindersConverter.convertToDatabaseValue(reminders));
        }

        // The importance column is written from refreshFlags(), while reading sets it through
        // setImportance.
        stmt.bindLong(14, conversationRecord.refreshFlags());

        stmt.bindLong(15, conversationRecord.getMute());

    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object kwaiConversation) {
        ConversationRecord conversationRecord = (ConversationRecord) kwaiConversation;
        stmt.clearBindings();

        Long id = conversationRecord.conversationId;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String target = conversationRecord.target;
        if (target != null) {
            stmt.bindString(2, target);
        }
        stmt.bindLong(3, conversationRecord.targetType);
        stmt.bindLong(4, conversationRecord.unreadCount);
        stmt.bindLong(5, conversationRecord.updatedTime);
        stmt.bindLong(6, conversationRecord.priority);
        stmt.bindLong(7, conversationRecord.categoryId);

        MsgContent message = conversationRecord.lastContent;
        if (message != null) {
            stmt.bindBlob(8, contentConverter.convertToDatabaseValue(message));
        }

        stmt.bindLong(9, conversationRecord.getAccountType());
        stmt.bindLong(10, conversationRecord.getJumpCategoryId());

        String draft = conversationRecord.getDraft();
        if (draft != null) {
            stmt.bindString(11, draft);
        }

        stmt.bindLong(12, conversationRecord.getTargetReadSeqId());

        List<KwaiRemindBody> reminders = conversationRecord.reminders;
        if (reminders != null) {
            stmt.bindBlob(13, remindersConverter.convertToDatabaseValue(reminders));
        }

        stmt.bindLong(14, conversationRecord.refreshFlags());

        stmt.bindLong(15, conversationRecord.getMute());
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 0. A NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order offset + 0 to offset + 14. Nullable columns are
        // checked with isNull, so a NULL becomes null and never reaches a converter. Primitive
        // columns are read directly.
        ConversationRecord dbConversation = new ConversationRecord(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // target
                cursor.getInt(offset + 2), // targetType
                cursor.getInt(offset + 3), // unreadCount
                cursor.getLong(offset + 4), // updatedTime
                cursor.getInt(offset + 5), // priority
                cursor.getInt(offset + 6), // categoryId
                cursor.isNull(offset + 7) ? null : contentConverter.convertToEntityProperty(cursor.getBlob(offset + 7)), // lastContent
                cursor.getInt(offset + 8), // accountType
                cursor.getInt(offset + 9), // jumpCategoryId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // draft
                cursor.getLong(offset + 11), // targetReadSeqId
                cursor.isNull(offset + 12) ? null : remindersConverter.convertToEntityProperty(cursor.getBlob(offset + 12)), // remind
                cursor.getInt(offset + 13), // importance
                cursor.getInt(offset + 14)//mute
        );
        return dbConversation;
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Refills an existing record in place, using the same column layout as the constructor
        // path above. The two must agree.
        ConversationRecord conversationRecord = (ConversationRecord) entity;

        conversationRecord.setConversationId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        conversationRecord.target = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        conversationRecord.targetType = cursor.getInt(offset + 2);
        conversationRecord.unreadCount = cursor.getInt(offset + 3);
        conversationRecord.updatedTime = cursor.getLong(offset + 4);
        conversationRecord.priority = cursor.getInt(offset + 5);
        conversationRecord.categoryId = cursor.getInt(offset + 6);

        conversationRecord.lastContent = cursor.isNull(offset + 7) ? null
                : contentConverter.convertToEntityProperty(cursor.getBlob(offset + 7));
        conversationRecord.setAccountType(cursor.getInt(offset + 8));
        conversationRecord.setJumpCategoryId(cursor.getInt(offset + 9));
        conversationRecord.draft = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        conversationRecord.targetReadSeqId = cursor.getLong(offset + 11);
        // As with lastContent, the reminder blob is decoded only when the column is not NULL.
        conversationRecord.reminders = cursor.isNull(offset + 12) ? null
                : remindersConverter.convertToEntityProperty(cursor.getBlob(offset + 12));
        conversationRecord.setImportance(cursor.getInt(offset + 13));
        conversationRecord.setMute(cursor.getInt(offset + 14));
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ConversationRecord) entity).setConversationId(Long.valueOf(rowId));
        return rowId;
    }

    @Override
    public Object getKey(Object entity) {
        // A null entity gives a null key here instead of failing on the cast.
        if (entity != null) {
            return ((ConversationRecord) entity).conversationId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Object entity) {
        // True once the record has a conversationId, whether the caller set it or
        // updateKeyAfterInsert did.
        return ((ConversationRecord) entity).conversationId != null;
    }


}

/*
 * Converts BaseMessage objects to and from the kwai_message table for greenDAO, which supplies the
 * statements and cursors. bindValues clears the statement and binds 24 parameters, turning the
 * extraInfo range into text with valueConverter, the reminder into text with reminderConverter,
 * and the hidden flag into 1 or 0. readEntity reverses this, using the same two converters to
 * parse those text columns back, either into a new message or into an existing one. The key is the
 * nullable Long messageId: hasKey tests it, an insert with it null leaves parameter 1 NULL, and
 * updateKeyAfterInsert then stores the returned row id into the message.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.im.db.KwaiDaoSession;
import app.im.db.LocationJsonConverter;
import app.im.db.ReminderStringConverter;
import conversation.model.SeqRange;
import app.media.message.BaseMessage;

import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "kwai_message".
 */
public class KwaiMsgDao extends AbstractDao<BaseMessage, Long> {

    /**
     * Table name greenDAO uses when it builds SQL for this DAO.
     */
    public static final String TABLENAME = "kwai_message";

    /**
     * Properties of entity KwaiMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id"; it is the only entry flagged as primary key and is a
         * Long, so it may be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Target = new Property(1, String.class, "target", false, "target");
        public final static Property TargetType = new Property(2, int.class, "targetType", false, "targetType");
        public final static Property Sender = new Property(3, String.class, "sender", false, "sender");
        public final static Property Seq = new Property(4, long.class, "seq", false, "seq");
        public final static Property ClientSeq = new Property(5, long.class, "clientSeq", false, "clientSeq");
        public final static Property SentTime = new Property(6, long.class, "sentTime", false, "sentTime");
        public final static Property MsgType = new Property(7, int.class, "msgType", false, "msgType");
        public final static Property ReadStatus = new Property(8, int.class, "readStatus", false, "readStatus");
        public final static Property OutboundStatus = new Property(9, int.class, "outboundStatus", false, "outboundStatus");
        public final static Property Text = new Property(10, String.class, "text", false, "text");
        public final static Property UnknownTips = new Property(11, String.class, "unknownTips", false, "unknownTips");
        public final static Property PlaceHolder = new Property(12, String.class, "placeHolder", false, "placeHolder");
        /**
         * byte[] properties are written with bindBlob and read with getBlob.
         */
        public final static Property ContentBytes = new Property(13, byte[].class, "contentBytes", false, "contentBytes");
        public final static Property ImpactUnread = new Property(14, int.class, "impactUnread", false, "impactUnread");
        public final static Property Priority = new Property(15, int.class, "priority", false, "priority");
        public final static Property CategoryId = new Property(16, int.class, "categoryId", false, "categoryId");
        public final static Property AccountType = new Property(17, int.class, "accountType", false, "accountType");
        public final static Property LocalSortSeq = new Property(18, long.class, "localSortSeq", false, "localSortSeq");
        /**
         * Reminders are stored as a String column; reminderConverter turns them to and from a
         * KwaiReminder.
         */
        public final static Property Reminders = new Property(19, String.class, "reminders", false, "reminders");
        public final static Property Extra = new Property(20, byte[].class, "extra", false, "extra");
        /**
         * Property name and column name differ here, and in the next entry too; queries built from
         * these properties use the last argument, "receipt" or "createSession".
         */
        public final static Property ReceiptRequired = new Property(21, int.class, "receiptRequired", false, "receipt");
        public final static Property NotCreateSession = new Property(22, int.class, "notCreateSession", false, "createSession");
        public final static Property Forward = new Property(23, boolean.class, "forward", false, "forward");
    }

    /**
     * Converter for the placeHolder column (TEXT to SeqRange).
     */
    public final LocationJsonConverter valueConverter = new LocationJsonConverter();

    /**
     * greenDAO's save() uses this to choose between update and insert: a message with a messageId
     * is updated, one without is inserted.
     */
    @Override
    public boolean hasKey(BaseMessage entity) {
        return entity.messageId != null;
    }

    /**
     * Created once per DAO and shared by every bind and read; serializeReminder writes the text
     * and parseReminder reads it back.
     */
    public final ReminderStringConverter reminderConverter = new ReminderStringConverter();


    /**
     * The DaoConfig carries the table and column setup greenDAO prepared; the session is passed
     * straight to AbstractDao.
     */
    public KwaiMsgDao(DaoConfig config, KwaiDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, BaseMessage entity) {
        // greenDAO reuses statements and bindings persist until cleared; without this, each null
        // field skipped below would keep the previous message's value.
        stmt.clearBindings();

        // A null messageId leaves parameter 1 NULL on insert; updateKeyAfterInsert then copies the
        // row id SQLite returns into the message.
        Long id = entity.messageId;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String target = entity.conversationId;
        if (target != null) {
            stmt.bindString(2, target);
        }
        // Primitive fields are bound unconditionally, ints widened to long.
        stmt.bindLong(3, entity.conversationType);

        String sender = entity.senderId;
        if (sender != null) {
            stmt.bindString(4, sender);
        }
        stmt.bindLong(5, entity.sortSeq);
        stmt.bindLong(6, entity.clientSeq);
        stmt.bindLong(7, entity.timestamp);
        stmt.bindLong(8, entity.displayType);
        stmt.bindLong(9, entity.subType);
        stmt.bindLong(10, entity.type);

        // Column 11 takes the value of getSender(), not a field read directly.
        String unknownTips = entity.getSender();
        if (unknownTips != null) {
            stmt.bindString(11, unknownTips);
        }

        String placeHolder = entity.text;
        if (placeHolder != null) {
            stmt.bindString(12, placeHolder);
        }

        // The SeqRange is turned into a String by valueConverter before binding; a null range
        // leaves parameter 13 NULL.
        SeqRange extraInfo = entity.extraInfo;
        if (extraInfo != null) {
            stmt.bindString(13, valueConverter.convertToDatabaseValue(extraInfo));
        }

        byte[] contentBytes = entity.contentBytes;
        if (contentBytes != null) {
            stmt.bindBlob(14, contentBytes);
        }
        stmt.bindLong(15, entity.readState);
        stmt.bindLong(16, entity.priority);
        stmt.bindLong(17, entity.sendStatus);
        stmt.bindLong(18, entity.sendType);
        stmt.bindLong(19, entity.stamp);

        KwaiReminder reminders = entity.reminder;
        if (reminders != null) {
            // The reminder is serialized to text; readEntity reverses this with parseReminder on
            // the same column.
            stmt.bindString(20, reminderConverter.serializeReminder(reminders));
        }

        byte[] extra = entity.rawBytes;
        if (extra != null) {
            stmt.bindBlob(21, extra);
        }
        // Read through a getter, unlike most fields here, which are read directly.
        stmt.bindLong(22, entity.getHasReadFlag());
        stmt.bindLong(23, entity.localFlag);
        // The hidden flag is stored as an integer: true binds 1, false binds 0.
        stmt.bindLong(24, entity.hidden ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(DatabaseStatement stmt, BaseMessage entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
        // wrapper; the two must change together or writes will differ by which statement type
        // greenDAO passes.
        stmt.clearBindings();

        Long id = entity.messageId;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String target = entity.conversationId;
        if (target != null) {
            stmt.bindString(2, target);
        }
        stmt.bindLong(3, entity.conversationType);

        String sender = entity.senderId;
        if (sender != null) {
            stmt.bindString(4, sender);
        }
        stmt.bindLong(5, entity.sortSeq);
        stmt.bindLong(6, entity.clientSeq);
        stmt.bindLong(7, entity.timestamp);
        stmt.bindLong(8, entity.displayType);
        stmt.bindLong(9, entity.subType);
        stmt.bindLong(10, entity.type);

        String unknownTips = entity.getSender();
        if (unknownTips != null) {
            stmt.bindString(11, unknownTips);
        }

        String placeHolder = entity.text;
        if (placeHolder != null) {
            stmt.bindString(12, placeHolder);
        }

        SeqRange extraInfo = entity.extraInfo;
        if (extraInfo != null) {
            stmt.bindString(13, valueConverter.convertToDatabaseValue(extraInfo));
        }

        byte[] contentBytes = entity.contentBytes;
        if (contentBytes != null) {
            stmt.bindBlob(14, contentBytes);
        }
        stmt.bindLong(15, entity.readState);
        stmt.bindLong(16, entity.priority);
        stmt.bindLong(17, entity.sendStatus);
        stmt.bindLong(18, entity.sendType);
        stmt.bindLong(19, entity.stamp);

        KwaiReminder reminders = entity.reminder;
        if (reminders != null) {
            stmt.bindString(20, reminderConverter.serializeReminder(reminders));
        }

        byte[] extra = entity.rawBytes;
        if (extra != null) {
            stmt.bindBlob(21, extra);
        }
        stmt.bindLong(22, entity.getHasReadFlag());
        stmt.bindLong(23, entity.localFlag);

        // Last parameter, 24, which is ordinal 23 plus one; readEntity reads it at offset + 23.
        stmt.bindLong(24, entity.hidden ? 1L : 0L);

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0, since getLong would return 0 for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BaseMessage readEntity(Cursor cursor, int offset) {

        // Arguments follow cursor columns offset + 0 to offset + 23. Text and blob columns check
        // isNull first so NULL stays null, while primitive columns are read directly, so NULL
        // there reads as 0. With offset 0, forward comes from column 23; if a join puts 4 columns
        // first, offset is 4 and forward comes from column 27.
        BaseMessage entity = new BaseMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // target
                cursor.getInt(offset + 2), // targetType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sender
                cursor.getLong(offset + 4), // seq
                cursor.getLong(offset + 5), // clientSeq
                cursor.getLong(offset + 6), // sentTime
                cursor.getInt(offset + 7), // msgType
                cursor.getInt(offset + 8), // readStatus
                cursor.getInt(offset + 9), // outboundStatus
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // text
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // unknownTips
                cursor.isNull(offset + 12) ? null : valueConverter.parseLocation(cursor.getString(offset + 12)), // placeHolder
                cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13), // contentBytes
                cursor.getInt(offset + 14), // impactUnread,
                cursor.getInt(offset + 15), // priority,
                cursor.getInt(offset + 16), // category id
                cursor.getInt(offset + 17), // account type
                cursor.getLong(offset + 18), // local sort seq
                cursor.isNull(offset + 19) ? null : reminderConverter.parseReminder(cursor.getString(offset + 19)), // reminders
                cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20), // extra bytes
                cursor.getInt(offset + 21), // receiptRequired
                cursor.getInt(offset + 22), // notCreateSession
                cursor.getShort(offset + 23) != 0// forward
        );
        // The returned object has not been attached; greenDAO handles identity-scope caching of
        // it.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BaseMessage entity, int offset) {
        // Overwrites every field of a message the caller already holds, as greenDAO does when
        // refreshing, instead of allocating a new one.
        entity.messageId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.conversationId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.conversationType = cursor.getInt(offset + 2);
        entity.senderId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.sortSeq = cursor.getLong(offset + 4);
        entity.clientSeq = cursor.getLong(offset + 5);
        entity.timestamp = cursor.getLong(offset + 6);
        entity.displayType = cursor.getInt(offset + 7);
        entity.subType = cursor.getInt(offset + 8);
        entity.type = cursor.getInt(offset + 9);
        entity.extra = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.text = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        // The stored text is parsed back into a SeqRange with the same converter bindValues used
        // to write it.
        entity.extraInfo = cursor.isNull(offset + 12) ? null : valueConverter.parseLocation(cursor.getString(offset + 12));
        entity.contentBytes = cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13);
        entity.readState = cursor.getInt(offset + 14);
        entity.priority = cursor.getInt(offset + 15);
        entity.sendStatus = cursor.getInt(offset + 16);
        entity.sendType = cursor.getInt(offset + 17);
        entity.stamp = cursor.getLong(offset + 18);
        // Parsed with parseReminder, the reverse of serializeReminder used in bindValues.
        entity.reminder = cursor.isNull(offset + 19) ? null : reminderConverter.parseReminder(cursor.getString(offset + 19));
        entity.rawBytes = cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20);
        entity.hasReadFlag = cursor.getInt(offset + 21);
        // Set through setLocalFlag rather than by direct field assignment, unlike most fields
        // here.
        entity.setLocalFlag(cursor.getInt(offset + 22));
        // Any non-zero stored value becomes true, so 1 gives true and 0 gives false.
        entity.hidden = cursor.getShort(offset + 23) != 0;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(BaseMessage entity, long rowId) {
        // Stores the new row id into messageId so later update or delete calls find this row; for
        // example, an insert returning row id 42 leaves messageId equal to 42.
        entity.messageId = rowId;
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BaseMessage entity) {
        // A null message yields a null key instead of throwing.
        if (entity != null) {
            return entity.messageId;
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells greenDAO it may write into the message's fields, as updateKeyAfterInsert does
        // after an insert.
        return true;
    }

}

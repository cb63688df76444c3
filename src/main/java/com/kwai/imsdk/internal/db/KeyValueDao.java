/*
 * A greenDAO data-access object for the "ktv_data" table that maps its rows to MessageEntry
 * objects. Writes go through the two bindValues overloads, which fill 1-based statement
 * parameters. Reads go through readEntity and readKey, which take 0-based cursor columns starting
 * at offset. Column 0 is the row key, kept on the entity as seqId. updateKeyAfterInsert copies a
 * new row id back onto the entity, and getKey and hasKey report it.
 */
package com.kwai.imsdk.internal.db;

import app.im.db.KwaiDaoSession;
import app.msg.model.MessageEntry;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ktv_data".
 */
public class KeyValueDao extends AbstractDao {

    public static final String TABLENAME = "ktv_data";

    /**
     * Properties of entity MessageEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the 0-based cursor column, and the matching bind parameter is ordinal +
         * 1. For example, Value is read at offset + 2 and bound at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "key");
        public final static Property Value = new Property(2, String.class, "value", false, "value");
        public final static Property Type = new Property(3, Integer.TYPE, "type", false, "type");
    }


    public KeyValueDao(DaoConfig config, KwaiDaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object kwaiMessage) {
        MessageEntry message = (MessageEntry) kwaiMessage;
        // Clearing first means a null field skipped below binds as SQL NULL, not as a value left
        // from the previous entity.
        stmt.clearBindings();

        Long seqId = message.seqId;
        if (seqId != null) {
            stmt.bindLong(1, seqId);
        }

        String conversationId = message.conversationId;
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String content = message.content;
        if (content != null) {
            stmt.bindString(3, content);
        }

        // The type column is a primitive int, so status is always bound, even when it is 0.
        stmt.bindLong(4, message.getStatus());
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object kwaiMessage) {
        MessageEntry message = (MessageEntry) kwaiMessage;
        stmt.clearBindings();

        Long id = message.seqId;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationId = message.conversationId;
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String content = message.content;
        if (content != null) {
            stmt.bindString(3, content);
        }

        stmt.bindLong(4, message.getStatus());
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order id, key, value, type. Nullable text and key columns
        // are checked with isNull so that NULL becomes null, while type is read directly.
        MessageEntry entity = new MessageEntry(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
                cursor.getInt(offset + 3) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        MessageEntry message = (MessageEntry) entity;

        // Fills an existing entity in place with the same layout: column 0 to seqId, 1 to
        // conversationId, 2 to content and 3 to status.
        message.setSeqId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        message.conversationId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        message.content = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        message.status = cursor.getInt(offset + 3);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        ((MessageEntry) entity).setSeqId(Long.valueOf(rowId));
        return rowId;
    }

    @Override
    public Object getKey(Object entity) {
        if (entity != null) {
            return ((MessageEntry) entity).seqId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Object entity) {
        return ((MessageEntry) entity).seqId != null;
    }


}

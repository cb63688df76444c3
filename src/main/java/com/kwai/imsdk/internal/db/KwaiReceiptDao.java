/*
 * Converts MessageRecord objects to and from the kwai_receipt table for greenDAO. bindValues
 * clears the statement, binds the nullable msgId and sessionId only when set and binds the five
 * numeric fields every time, seven parameters in all. readEntity either constructs a MessageRecord
 * from seven cursor columns starting at offset or overwrites an existing one. The Long msgId is
 * the key: hasKey and getKey read it, and updateKeyAfterInsert writes the new row id back through
 * setMsgId.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.im.db.KwaiDaoSession;
import app.msg.model.MessageRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "kwai_receipt".
*/
public class KwaiReceiptDao extends AbstractDao<MessageRecord, Long> {

    /**
     * Table name greenDAO uses when it builds SQL for this DAO.
     */
    public static final String TABLENAME = "kwai_receipt";

    /**
     * Properties of entity KwaiReceipt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long key in column "_id", the only entry flagged as primary key; it may be null before
         * the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property name and column name differ here and for SeqId; queries built from these
         * properties use the column names "target" and "seq".
         */
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "target");
        public final static Property TargetType = new Property(2, int.class, "targetType", false, "targetType");
        public final static Property SeqId = new Property(3, long.class, "seqId", false, "seq");
        public final static Property ReadCount = new Property(4, long.class, "readCount", false, "readCount");
        public final static Property UnreadCount = new Property(5, long.class, "unreadCount", false, "unreadCount");
        public final static Property ServerTime = new Property(6, long.class, "serverTime", false, "serverTime");
    }


    /**
     * The DaoConfig carries the table and column setup greenDAO prepared; the session is passed
     * straight to AbstractDao.
     */
    public KwaiReceiptDao(DaoConfig config, KwaiDaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, MessageRecord entity) {
        // Clears any values left from the previous record, so a null msgId or sessionId skipped
        // below binds NULL.
        stmt.clearBindings();

        // A null msgId leaves parameter 1 NULL on insert; updateKeyAfterInsert then records the
        // row id SQLite assigns.
        Long id = entity.msgId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String target = entity.sessionId;
        if (target != null) {
            stmt.bindString(2, target);
        }
        stmt.bindLong(3, entity.type);
        stmt.bindLong(4, entity.seq);
        // Read through getTime(); readEntity writes the same column back into the time field at
        // offset + 4.
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.readTime);
        stmt.bindLong(7, entity.expireTime);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, MessageRecord entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
        // wrapper; the two must change together or writes will differ by which statement type
        // greenDAO passes.
        stmt.clearBindings();
 
        Long id = entity.msgId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String target = entity.sessionId;
        if (target != null) {
            stmt.bindString(2, target);
        }
        stmt.bindLong(3, entity.type);
        stmt.bindLong(4, entity.seq);
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.readTime);
        stmt.bindLong(7, entity.expireTime);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
 
    /**
     * @inheritdoc
     */
    @Override
    public MessageRecord readEntity(Cursor cursor, int offset) {
        // Only the key and target columns check isNull; the five numeric columns are read
        // directly, so a NULL there comes back as 0. With offset 2, the key is read from column 2
        // and the last value from column 8.
        MessageRecord entity = new MessageRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.getInt(offset + 2), // targetType
            cursor.getLong(offset + 3), // seqId
            cursor.getLong(offset + 4), // readCount
            cursor.getLong(offset + 5), // unreadCount
            cursor.getLong(offset + 6) // serverTime
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MessageRecord entity, int offset) {
        // Overwrites an existing record in place, as greenDAO does when refreshing; the key and
        // seq go through setters while the other fields are assigned directly.
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.sessionId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        entity.setSeq(cursor.getLong(offset + 3));
        entity.time = cursor.getLong(offset + 4);
        entity.readTime = cursor.getLong(offset + 5);
        entity.expireTime = cursor.getLong(offset + 6);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(MessageRecord entity, long rowId) {
        // Stores the new row id through setMsgId so later update or delete calls target this row;
        // an insert returning row id 7 leaves msgId equal to 7.
        entity.setMsgId(rowId);
        return rowId;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MessageRecord entity) {
        // A null record yields a null key instead of throwing.
        if(entity != null) {
            return entity.msgId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageRecord entity) {
        // greenDAO's save() uses this to choose between update and insert; a record whose msgId is
        // null is inserted.
        return entity.msgId != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells greenDAO it may write into the record's fields, as updateKeyAfterInsert does after
        // an insert.
        return true;
    }
    
}

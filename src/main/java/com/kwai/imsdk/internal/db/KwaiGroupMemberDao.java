/*
 * Converts KwaiGroupMember objects to and from rows of the kwai_group_member table for greenDAO,
 * which supplies the statements and cursors these methods use. Writing goes through bindValues: it
 * clears the statement, then fills 1-based parameters, skipping null reference fields so those
 * parameters stay NULL. Reading goes through readEntity: one form builds a new member and the
 * other refills an existing one, both from cursor columns starting at a caller-given offset. The
 * key is a String: getKey and updateKeyAfterInsert both return the member's group id, so the row
 * id SQLite reports after an insert is never kept.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.im.db.KwaiDaoSession;

import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO whose key type is String, so identity lookups and getKey use a text value rather
 * than a row id.
 */
public class KwaiGroupMemberDao extends AbstractDao<KwaiGroupMember, String> {

    /**
     * Table name greenDAO uses when it builds SQL for this DAO.
     */
    public static final String TABLENAME = "kwai_group_member";

    /**
     * Properties of entity KwaiGroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * Id is the only entry flagged as primary key, and queries built from these use the last
         * argument as the column name.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "groupId");
        public final static Property AppId = new Property(2, int.class, "appId", false, "appId");
        public final static Property UserId = new Property(3, String.class, "userId", false, "userId");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "nickName");
        public final static Property JoinTime = new Property(5, Long.class, "joinTime", false, "joinTime");
        public final static Property Status = new Property(6, int.class, "status", false, "status");
        public final static Property InvitedUserId = new Property(7, String.class, "invitedUserId", false, "invitedUserId");
        /**
         * Declared boolean, but bindValues writes it as 1 or 0 and readEntity turns it back with a
         * non-zero test.
         */
        public final static Property AntiDisturbing = new Property(8, boolean.class, "antiDisturbing", false, "antiDisturbing");
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(10, Long.class, "updateTime", false, "updateTime");
        public final static Property SilenceDeadline = new Property(11, Long.class, "silenceDeadline", false, "silenceDeadline");
        public final static Property Role = new Property(12, int.class, "role", false, "role");
    }


    /**
     * The DaoConfig carries the table and column setup greenDAO prepared; the session is passed
     * straight to AbstractDao.
     */
    public KwaiGroupMemberDao(DaoConfig config, KwaiDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, KwaiGroupMember entity) {
        // greenDAO reuses statements, and bindings persist until cleared; without this, a
        // parameter skipped below for a null field would keep the previous entity's value instead
        // of NULL.
        stmt.clearBindings();
 
        // Bound with no null check, and Android's SQLiteStatement.bindString throws
        // IllegalArgumentException on null, so the group id must be set before the entity is
        // written.
        stmt.bindString(1, entity.getGroupId());
 
        String userId = entity.getUserId();
        // A null user id leaves parameter 2 unbound, which after clearBindings means NULL in the
        // row.
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // The int status is widened to long; SQLite stores it as INTEGER either way.
        stmt.bindLong(3, entity.getStatus());
 
        String nickName = entity.getNickname();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(5, alias);
        }
 
        // Checked before unboxing, so a null join time becomes NULL instead of throwing
        // NullPointerException.
        Long joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindLong(6, joinTime);
        }
        stmt.bindLong(7, entity.getLevel());
 
        String invitedUserId = entity.getRemark();
        if (invitedUserId != null) {
            stmt.bindString(8, invitedUserId);
        }
        // Booleans are stored as integers: true binds 1, false binds 0.
        stmt.bindLong(9, entity.isBlocked() ? 1L : 0L);
 
        Long createTime = entity.getMuteEndTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
 
        Long updateTime = entity.getLastActiveTime();
        if (updateTime != null) {
            stmt.bindLong(11, updateTime);
        }
 
        Long silenceDeadline = entity.getExpireTime();
        if (silenceDeadline != null) {
            stmt.bindLong(12, silenceDeadline);
        }
        // Parameter numbers are the Properties ordinal plus one: Role has ordinal 12 and binds at
        // 13, while readEntity reads it at offset + 12.
        stmt.bindLong(13, entity.getRole());
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(DatabaseStatement stmt, KwaiGroupMember entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
        // wrapper; the two must change together or writes will differ by which statement type
        // greenDAO passes.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getGroupId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getStatus());
 
        String nickName = entity.getNickname();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(5, alias);
        }
 
        Long joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindLong(6, joinTime);
        }
        stmt.bindLong(7, entity.getLevel());
 
        String invitedUserId = entity.getRemark();
        if (invitedUserId != null) {
            stmt.bindString(8, invitedUserId);
        }
        stmt.bindLong(9, entity.isBlocked() ? 1L : 0L);
 
        Long createTime = entity.getMuteEndTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
 
        Long updateTime = entity.getLastActiveTime();
        if (updateTime != null) {
            stmt.bindLong(11, updateTime);
        }
 
        Long silenceDeadline = entity.getExpireTime();
        if (silenceDeadline != null) {
            stmt.bindLong(12, silenceDeadline);
        }
        stmt.bindLong(13, entity.getRole());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block, at offset + 0.
        return cursor.getString(offset + 0);
    }
 
    /** @inheritdoc */
    @Override
    public KwaiGroupMember readEntity(Cursor cursor, int offset) {

        // Reference fields check isNull first because getLong and getInt return 0 for a NULL
        // column; without the check a NULL join time would come back as 0 instead of null. With
        // offset 0, role is read from column 12; if a join puts 3 other columns first, offset is 3
        // and role comes from column 15.
        KwaiGroupMember entity = new KwaiGroupMember( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.getInt(offset + 2), // appId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // joinTime
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // invitedUserId
            cursor.getShort(offset + 8) != 0, // antiDisturbing
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // updateTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // silenceDeadline
            cursor.getInt(offset + 12) // role
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KwaiGroupMember entity, int offset) {
        // Overwrites every field of an entity the caller already holds, as greenDAO does when
        // refreshing, instead of allocating a new one.
        entity.setGroupId(cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJoinTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLevel(cursor.getInt(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value becomes true, so 1 gives true and 0 gives false.
        entity.setBlocked(cursor.getShort(offset + 8) != 0);
        entity.setMuteEndTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLastActiveTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setExpireTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRole(cursor.getInt(offset + 12));
    }

    @Override
    public String updateKeyAfterInsert(KwaiGroupMember entity, long rowId) {
        // rowId is ignored; the key handed back is the member's own group id.
        return entity.getGroupId();
    }
     
    @Override
    public String getKey(KwaiGroupMember entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getGroupId(): null;
    }

    @Override
    public boolean hasKey(KwaiGroupMember entity) {
        // Calling this always throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells greenDAO it may write into this entity's fields, for example through
        // updateKeyAfterInsert after an insert.
        return true;
    }
    
}

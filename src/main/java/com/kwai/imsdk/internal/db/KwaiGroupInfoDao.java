/*
 * Moves KwaiGroupInfo entities between kwai_group_info rows and greenDAO statements and cursors.
 * All writing goes through bind, which both bindValues overloads call after clearing the
 * statement, wrapping it in a Binder so one list of positions serves DatabaseStatement and
 * SQLiteStatement. readEntity reads the same columns back at cursor offsets, and split turns the
 * comma-joined list columns back into lists. The string group id is both the primary key and an
 * entity field, so the key methods just read groupId.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import app.im.db.KwaiDaoSession;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "kwai_group_info", keyed by the group id. Column n (bind position n+1) is the
 * property of ordinal n; the member-id lists are stored comma-joined. Columns the entity has no
 * field for are written as 0 or NULL.
 */
public class KwaiGroupInfoDao extends AbstractDao<KwaiGroupInfo, String> {

    public static final String TABLENAME = "kwai_group_info";

    /** Properties of entity KwaiGroupInfo, for QueryBuilder. */
    public static class Properties {
        /**
         * Ordinals must stay in step with bind, which writes ordinal n at position n+1, and with
         * readEntity, which reads it at offset+n; only GroupId is marked as the primary key.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "groupId");
        public final static Property AppId = new Property(1, int.class, "appId", false, "appId");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "groupName");
        public final static Property MasterId = new Property(3, String.class, "masterId", false, "masterId");
        public final static Property GroupStatus = new Property(4, int.class, "groupStatus", false, "groupStatus");
        public final static Property Description = new Property(5, String.class, "description", false, "description");
        public final static Property JoinPermission = new Property(6, int.class, "joinPermission", false, "joinPermission");
        public final static Property InvitePermission = new Property(7, boolean.class, "invitePermission", false, "invitePermission");
        /**
         * Boxed Long, so a missing time is written as NULL and read back as null instead of 0.
         */
        public final static Property CreateTime = new Property(8, Long.class, "createTime", false, "createTime");
        public final static Property LastUpdateTime = new Property(9, Long.class, "lastUpdateTime", false, "lastUpdateTime");
        public final static Property GroupType = new Property(10, int.class, "groupType", false, "groupType");
        public final static Property ForbiddenState = new Property(11, int.class, "forbiddenState", false, "forbiddenState");
        public final static Property MemberCount = new Property(12, int.class, "memberCount", false, "memberCount");
        public final static Property MaxMemberCount = new Property(13, int.class, "maxMemberCount", false, "maxMemberCount");
        public final static Property MaxManagerCount = new Property(14, int.class, "maxManagerCount", false, "maxManagerCount");
        public final static Property NickName = new Property(15, String.class, "nickName", false, "nickName");
        public final static Property AntiDisturbing = new Property(16, boolean.class, "antiDisturbing", false, "antiDisturbing");
        public final static Property OnlyAdminRemindAll = new Property(17, int.class, "onlyAdminRemindAll", false, "onlyAdminRemindAll");
        public final static Property OnlyAdminUpdateSetting = new Property(18, int.class, "onlyAdminUpdateSetting", false, "onlyAdminUpdateSetting");
        public final static Property InviterUid = new Property(19, String.class, "inviterUid", false, "inviterUid");
        public final static Property Role = new Property(20, int.class, "role", false, "role");
        public final static Property JoinTime = new Property(21, Long.class, "joinTime", false, "joinTime");
        public final static Property Extra = new Property(22, String.class, "extra", false, "extra");
        public final static Property Tag = new Property(23, String.class, "tag", false, "tag");
        public final static Property GroupNumber = new Property(24, String.class, "groupNumber", false, "groupNumber");
        public final static Property Introduction = new Property(25, String.class, "introduction", false, "introduction");
        public final static Property GroupHeadUrl = new Property(26, String.class, "groupHeadUrl", false, "groupHeadUrl");
        public final static Property DefaultGroupName = new Property(27, String.class, "defaultGroupName", false, "defaultGroupName");
        public final static Property GroupNamePY = new Property(28, String.class, "groupNamePY", false, "groupNamePY");
        public final static Property GroupNameAbbr = new Property(29, String.class, "groupNameAbbr", false, "groupNameAbbr");
        public final static Property DefaultGroupNamePY = new Property(30, String.class, "defaultGroupNamePY", false, "defaultGroupNamePY");
        public final static Property DefaultGroupNameAbbr = new Property(31, String.class, "defaultGroupNameAbbr", false, "defaultGroupNameAbbr");
        public final static Property Location = new Property(32, String.class, "location", false, "location");
        public final static Property MemberStatus = new Property(33, int.class, "memberStatus", false, "memberStatus");
        public final static Property IsMuteAll = new Property(34, boolean.class, "isMuteAll", false, "isMuteAll");
        public final static Property CanTalkUsers = new Property(35, String.class, "canTalkUsers", false, "canTalkUsers");
        public final static Property KeepSilenceUsers = new Property(36, String.class, "keepSilenceUsers", false, "keepSilenceUsers");
        public final static Property TopMembers = new Property(37, String.class, "topMembers", false, "topMembers");
        public final static Property MultiForbiddenState = new Property(38, String.class, "multiForbiddenState", false, "multiForbiddenState");
        public final static Property ManagerId = new Property(39, String.class, "managerId", false, "managerId");
        public final static Property GroupLabelIds = new Property(40, String.class, "groupLabelIds", false, "groupLabelIds");
    }

    public KwaiGroupInfoDao(DaoConfig config, KwaiDaoSession daoSession) {
        super(config, daoSession);
    }

    /** The two statement kinds greenDAO binds through. */
    private interface Binder {
        void bindString(int index, String value);

        void bindLong(int index, long value);
    }

    /**
     * Positions are 1-based, one above the ordinal. A null String field is skipped, which leaves
     * that position NULL after clearBindings, and booleans go in as 1 or 0; for example groupId
     * "g1", appId 7 and inviteEnabled true bind "g1" at 1, 7 at 2 and 1 at 8.
     */
    private static void bind(Binder b, KwaiGroupInfo e) {
        if (e.groupId != null) {
            b.bindString(1, e.groupId);
        }
        b.bindLong(2, e.appId);
        if (e.name != null) {
            b.bindString(3, e.name);
        }
        if (e.owner != null) {
            b.bindString(4, e.owner);
        }
        b.bindLong(5, e.status);
        if (e.notice != null) {
            b.bindString(6, e.notice);
        }
        b.bindLong(7, e.joinLimit);
        b.bindLong(8, e.inviteEnabled ? 1L : 0L);
        if (e.createTime != null) {
            b.bindLong(9, e.createTime);
        }
        if (e.updateTime != null) {
            b.bindLong(10, e.updateTime);
        }
        b.bindLong(11, e.type);
        // Position 12 (forbiddenState) is always written as 0, as are positions 18 and 19 below;
        // writing an entity resets whatever those columns held.
        b.bindLong(12, 0L);
        b.bindLong(13, e.memberCount);
        b.bindLong(14, e.maxMembers);
        b.bindLong(15, e.memberLimit);
        if (e.nickname != null) {
            b.bindString(16, e.nickname);
        }
        b.bindLong(17, e.muted ? 1L : 0L);
        b.bindLong(18, 0L);
        b.bindLong(19, 0L);
        // Positions 20 (inviterUid) and 22 (joinTime) are never bound, so every write leaves them
        // NULL.
        b.bindLong(21, e.role);
        if (e.remark != null) {
            b.bindString(23, e.remark);
        }
        if (e.tag != null) {
            b.bindString(24, e.tag);
        }
        if (e.displayId != null) {
            b.bindString(25, e.displayId);
        }
        if (e.bulletin != null) {
            b.bindString(26, e.bulletin);
        }
        if (e.avatarUrl != null) {
            b.bindString(27, e.avatarUrl);
        }
        // title fills position 28 (defaultGroupName) and subtitle fills 29 (groupNamePY);
        // positions 30 to 32 stay NULL.
        if (e.title != null) {
            b.bindString(28, e.title);
        }
        if (e.subtitle != null) {
            b.bindString(29, e.subtitle);
        }
        if (e.category != null) {
            // category is stored in position 33 (location), and pinned below in 35 (isMuteAll).
            b.bindString(33, e.category);
        }
        b.bindLong(34, e.memberStatus);
        b.bindLong(35, e.pinned ? 1L : 0L);
        if (e.admins != null) {
            // Lists are joined with commas, so ["a", "b"] is stored as "a,b" and an empty list as
            // "", which split reads back as an empty list; a null list leaves NULL and comes back
            // as null.
            b.bindString(36, TextUtils.join(",", e.admins));
        }
        if (e.mutedMembers != null) {
            b.bindString(37, TextUtils.join(",", e.mutedMembers));
        }
        if (e.managers != null) {
            // managers goes to position 40 (managerId) and labels to 41 (groupLabelIds); positions
            // 38 and 39 stay NULL.
            b.bindString(40, TextUtils.join(",", e.managers));
        }
        if (e.labels != null) {
            b.bindString(41, TextUtils.join(",", e.labels));
        }
    }

    @Override
    protected void bindValues(final DatabaseStatement stmt, KwaiGroupInfo entity) {
        // Clearing first matters because bind skips null fields and several positions; without it,
        // a statement used again would keep the previous entity's values there.
        stmt.clearBindings();
        bind(new Binder() {
            @Override
            public void bindString(int index, String value) {
                stmt.bindString(index, value);
            }

            @Override
            public void bindLong(int index, long value) {
                stmt.bindLong(index, value);
            }
        }, entity);
    }

    @Override
    protected void bindValues(final SQLiteStatement stmt, KwaiGroupInfo entity) {
        // Same clear-then-bind as the DatabaseStatement overload, so both statement types write
        // identical rows.
        stmt.clearBindings();
        bind(new Binder() {
            @Override
            public void bindString(int index, String value) {
                stmt.bindString(index, value);
            }

            @Override
            public void bindLong(int index, long value) {
                stmt.bindLong(index, value);
            }
        }, entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset itself.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public KwaiGroupInfo readEntity(Cursor cursor, int offset) {
        KwaiGroupInfo entity = new KwaiGroupInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's columns start in the cursor, and ordinal n is read at
     * offset+n, matching bind position n+1. Columns that bind fills with constants or leaves NULL
     * are not read, so those entity fields keep whatever they held before.
     */
    @Override
    public void readEntity(Cursor cursor, KwaiGroupInfo e, int offset) {
        e.groupId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        e.appId = cursor.getInt(offset + 1);
        e.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        e.owner = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        e.status = cursor.getInt(offset + 4);
        e.notice = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        e.joinLimit = cursor.getInt(offset + 6);
        // Booleans are read as any non-zero value, matching the 1 or 0 that bind writes.
        e.inviteEnabled = cursor.getShort(offset + 7) != 0;
        e.createTime = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        e.updateTime = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
        e.type = cursor.getInt(offset + 10);
        // offset+11 (forbiddenState) is skipped; memberCount at offset+12 matches bind position
        // 13.
        e.memberCount = cursor.getInt(offset + 12);
        e.maxMembers = cursor.getInt(offset + 13);
        e.memberLimit = cursor.getInt(offset + 14);
        e.nickname = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        e.muted = cursor.getShort(offset + 16) != 0;
        // Offsets 17 to 19 and 21 are skipped, as they only hold constants or NULL from bind.
        e.role = cursor.getInt(offset + 20);
        e.remark = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        e.tag = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        e.displayId = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        e.bulletin = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        e.avatarUrl = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        e.title = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        e.subtitle = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        // Offsets 29 to 31 are skipped; location at offset+32 holds category, matching bind
        // position 33.
        e.category = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        e.memberStatus = cursor.getInt(offset + 33);
        e.pinned = cursor.getShort(offset + 34) != 0;
        e.admins = split(cursor, offset + 35);
        e.mutedMembers = split(cursor, offset + 36);
        // Offsets 37 and 38 are skipped; the last two list columns are at 39 and 40, matching bind
        // positions 40 and 41.
        e.managers = split(cursor, offset + 39);
        e.labels = split(cursor, offset + 40);
    }

    /**
     * NULL gives null, "" gives an empty list, and "a,b" gives [a, b]. String.split drops trailing
     * empty parts, so "a," also gives [a]. The result is copied into an ArrayList because
     * Arrays.asList is fixed-size.
     */
    private static List<String> split(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        String joined = cursor.getString(index);
        return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    @Override
    protected String updateKeyAfterInsert(KwaiGroupInfo entity, long rowId) {
        // rowId is ignored: the key is the group id, set before insert, not the SQLite row id.
        return entity.groupId;
    }

    @Override
    public String getKey(KwaiGroupInfo entity) {
        // Gives null for a null entity, while hasKey below needs a non-null one.
        return entity != null ? entity.groupId : null;
    }

    @Override
    public boolean hasKey(KwaiGroupInfo entity) {
        return entity.groupId != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

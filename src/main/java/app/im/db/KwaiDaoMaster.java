/*
 * Defines and opens the greenDAO schema at version 9 for six tables: conversations, messages, read
 * receipts, group info, a key/value table and group members. DbCreateHelper creates every table
 * and index on a fresh database. DbUpgradeHelper handles an upgrade by dropping all six tables and
 * running the same create path. The master constructor registers one DAO class per table so that
 * greenDAO builds a DaoConfig for each, and newSession hands that config map to the session class,
 * which builds the DAO objects callers use.
 */
package app.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.util6.CommonUtils;

import com.kwai.imsdk.internal.db.KeyValueDao;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class KwaiDaoMaster extends AbstractDaoMaster {

    /**
     * Abstract because it supplies only onCreate; DbUpgradeHelper is the concrete subclass that
     * adds the upgrade policy.
     */
    public static abstract class DbCreateHelper extends DatabaseOpenHelper {
        public DbCreateHelper(Context context, String name) {
            // This version must match the 9 passed to the master constructor and logged in
            // onCreate; raising it is what makes existing databases go through onUpgrade.
            super(context, name, 9);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 9");
            // The conversation table is created first because the chain below starts with its
            // index; that index makes target plus targetType unique, so each target/type pair
            // holds at most one conversation row.
            db.execSQL(new StringBuilder().append("CREATE TABLE ").append("")
                    .append("\"kwai_conversation\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"target\" TEXT,\"targetType\" INTEGER NOT NULL ,\"unreadCount\" INTEGER NOT NULL ,\"updatedTime\" INTEGER NOT NULL ,\"priority\" INTEGER NOT NULL ,\"categoryId\" INTEGER NOT NULL ,\"lastContent\" BLOB,\"accountType\" INTEGER NOT NULL ,\"jumpCategoryId\" INTEGER NOT NULL ,\"draft\" TEXT,\"targetReadSeqId\" INTEGER NOT NULL ,\"reminder\" BLOB,\"importance\" INTEGER NOT NULL ,\"mute\" INTEGER NOT NULL );")
                    .toString());
            // Each step completes and runs the pending statement, then starts the next one with the given keyword
            StringBuilder sql = CommonUtils.execSqlAndStart(new StringBuilder().append("CREATE UNIQUE INDEX "), "",
                    "IDX_kwai_conversation_target_targetType ON \"kwai_conversation\" (\"target\" ASC,\"targetType\" ASC);",
                    db, "CREATE TABLE ");
            // The last argument of each call is the keyword for the next call's fragment: the call
            // above ended with "CREATE TABLE ", so this fragment must be a table. Moving a
            // statement means moving its keyword with it, or an index fragment gets a CREATE TABLE
            // prefix and the SQL fails.
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "\"kwai_message\" (\"_id\" INTEGER PRIMARY KEY ,\"target\" TEXT,\"targetType\" INTEGER NOT NULL ,\"sender\" TEXT,\"seq\" INTEGER NOT NULL ,\"clientSeq\" INTEGER NOT NULL ,\"sentTime\" INTEGER NOT NULL ,\"msgType\" INTEGER NOT NULL ,\"readStatus\" INTEGER NOT NULL ,\"outboundStatus\" INTEGER NOT NULL ,\"text\" TEXT,\"unknownTips\" TEXT,\"placeHolder\" TEXT,\"contentBytes\" BLOB,\"impactUnread\" INTEGER NOT NULL ,\"priority\" INTEGER NOT NULL ,\"categoryId\" INTEGER NOT NULL ,\"accountType\" INTEGER NOT NULL ,\"localSortSeq\" INTEGER NOT NULL ,\"reminders\" TEXT,\"extra\" BLOB,\"receipt\" INTEGER NOT NULL ,\"createSession\" INTEGER NOT NULL ,\"forward\" INTEGER NOT NULL );",
                    db, "CREATE UNIQUE INDEX ");
            // Unique over target, targetType, sender, seq and clientSeq, so a second insert with
            // the same five values violates the index.
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "IDX_kwai_message_target_targetType_sender_seq_clientSeq ON \"kwai_message\" (\"target\" ASC,\"targetType\" ASC,\"sender\" ASC,\"seq\" ASC,\"clientSeq\" ASC);",
                    db, "CREATE INDEX ");
            // Non-unique index over targetType then target, the reverse column order from the
            // unique index above.
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "IDX_kwai_message_targetType_target ON \"kwai_message\" (\"targetType\" ASC,\"target\" ASC);",
                    db, "CREATE INDEX ");
            // Descending index on seq alone, apart from the composite indexes.
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "IDX_kwai_message_seq_DESC ON \"kwai_message\" (\"seq\" DESC);",
                    db, "CREATE TABLE ");
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "\"kwai_receipt\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"target\" TEXT,\"targetType\" INTEGER NOT NULL ,\"seq\" INTEGER NOT NULL ,\"readCount\" INTEGER NOT NULL ,\"unreadCount\" INTEGER NOT NULL ,\"serverTime\" INTEGER NOT NULL );",
                    db, "CREATE UNIQUE INDEX ");
            // Receipt rows are unique per target, targetType and seq.
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "IDX_kwai_receipt_target_targetType_seq ON \"kwai_receipt\" (\"target\" ASC,\"targetType\" ASC,\"seq\" ASC);",
                    db, "CREATE TABLE ");
            // Group info is keyed by its text groupId rather than an autoincrement row id;
            // list-like columns such as canTalkUsers, topMembers and groupLabelIds are TEXT, so
            // any list must be encoded as a string before it is stored.
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "\"kwai_group_info\" (\"groupId\" TEXT PRIMARY KEY NOT NULL ,\"appId\" INTEGER NOT NULL ,\"groupName\" TEXT,\"masterId\" TEXT,\"groupStatus\" INTEGER NOT NULL ,\"description\" TEXT,\"joinPermission\" INTEGER NOT NULL ,\"invitePermission\" INTEGER NOT NULL ,\"createTime\" INTEGER,\"lastUpdateTime\" INTEGER,\"groupType\" INTEGER NOT NULL ,\"forbiddenState\" INTEGER NOT NULL ,\"memberCount\" INTEGER NOT NULL ,\"maxMemberCount\" INTEGER NOT NULL ,\"maxManagerCount\" INTEGER NOT NULL ,\"nickName\" TEXT,\"antiDisturbing\" INTEGER NOT NULL ,\"onlyAdminRemindAll\" INTEGER NOT NULL ,\"onlyAdminUpdateSetting\" INTEGER NOT NULL ,\"inviterUid\" TEXT,\"role\" INTEGER NOT NULL ,\"joinTime\" INTEGER,\"extra\" TEXT,\"tag\" TEXT,\"groupNumber\" TEXT,\"introduction\" TEXT,\"groupHeadUrl\" TEXT,\"defaultGroupName\" TEXT,\"groupNamePY\" TEXT,\"groupNameAbbr\" TEXT,\"defaultGroupNamePY\" TEXT,\"defaultGroupNameAbbr\" TEXT,\"location\" TEXT,\"memberStatus\" INTEGER NOT NULL ,\"isMuteAll\" INTEGER NOT NULL ,\"canTalkUsers\" TEXT,\"keepSilenceUsers\" TEXT,\"topMembers\" TEXT,\"multiForbiddenState\" TEXT,\"managerId\" TEXT,\"groupLabelIds\" TEXT);",
                    db, "CREATE UNIQUE INDEX ");
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "IDX_kwai_group_info_groupId ON \"kwai_group_info\" (\"groupId\" ASC);",
                    db, "CREATE TABLE ");
            // Key/value rows: a key may repeat with different type values, because the index
            // created next makes only the key and type pair unique.
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "\"ktv_data\" (\"_id\" INTEGER PRIMARY KEY ,\"key\" TEXT,\"value\" TEXT,\"type\" INTEGER NOT NULL );",
                    db, "CREATE UNIQUE INDEX ");
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "IDX_ktv_data_key_DESC_type_DESC ON \"ktv_data\" (\"key\" DESC,\"type\" DESC);",
                    db, "CREATE TABLE ");
            // Members use a text ID primary key; the index created last makes each groupId and
            // userId pair unique.
            sql = CommonUtils.execSqlAndStart(sql, "",
                    "\"kwai_group_member\" (\"ID\" TEXT PRIMARY KEY NOT NULL ,\"groupId\" TEXT,\"appId\" INTEGER NOT NULL ,\"userId\" TEXT,\"nickName\" TEXT,\"joinTime\" INTEGER,\"status\" INTEGER NOT NULL ,\"invitedUserId\" TEXT,\"antiDisturbing\" INTEGER NOT NULL ,\"createTime\" INTEGER,\"updateTime\" INTEGER,\"silenceDeadline\" INTEGER,\"role\" INTEGER NOT NULL );",
                    db, "CREATE UNIQUE INDEX ");
            // execSql runs the final statement without starting another, which ends the chain.
            CommonUtils.execSql(sql, "",
                    "IDX_kwai_group_member_groupId_DESC_userId_DESC ON \"kwai_group_member\" (\"groupId\" DESC,\"userId\" DESC);",
                    db);
        }
    }

    public static class DbUpgradeHelper extends DbCreateHelper {
        public DbUpgradeHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // An upgrade from any older version discards all stored data: every table is dropped
            // and rebuilt empty, and no rows are migrated.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table never existed in the older
            // schema.
            db.execSQL(new StringBuilder().append("DROP TABLE ").append("IF EXISTS ")
                    .append("\"kwai_conversation\"").toString());
            StringBuilder sql = CommonUtils.execSqlAndStart(new StringBuilder().append("DROP TABLE "), "IF EXISTS ",
                    "\"kwai_message\"", db, "DROP TABLE ");
            sql = CommonUtils.execSqlAndStart(sql, "IF EXISTS ", "\"kwai_receipt\"", db, "DROP TABLE ");
            sql = CommonUtils.execSqlAndStart(sql, "IF EXISTS ", "\"kwai_group_info\"", db, "DROP TABLE ");
            sql = CommonUtils.execSqlAndStart(sql, "IF EXISTS ", "\"ktv_data\"", db, "DROP TABLE ");
            // The drop chain ends after the sixth table; a table added to onCreate must also be
            // dropped here, or its CREATE TABLE fails on upgrade because the table still exists.
            CommonUtils.execSql(sql, "IF EXISTS ", "\"kwai_group_member\"", db);
            // Rebuilds the tables and indexes through the same path as a fresh install.
            onCreate(db);
        }
    }

    /**
     * Wraps the platform database for greenDAO. The raw (Class) casts on two lines only loosen the
     * generic type for registerDaoClass and change nothing at run time.
     */
    public KwaiDaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), 9);
        // Each DAO registered here gets a DaoConfig in daoConfigMap; the session constructor looks
        // up every one of them, and for a DAO missing here that lookup returns null.
        registerDaoClass((Class) KwaiConversationDao.class);
        registerDaoClass(KwaiMsgDao.class);
        registerDaoClass(KwaiReceiptDao.class);
        registerDaoClass(KwaiGroupInfoDao.class);
        registerDaoClass((Class) KeyValueDao.class);
        registerDaoClass(KwaiGroupMemberDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        // Default sessions use the Session identity scope, so within one session, loading the same
        // key returns the same cached entity object.
        return new KwaiDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example None to turn off the per-session entity
        // cache.
        return new KwaiDaoSession(this.db, type, this.daoConfigMap);
    }
}

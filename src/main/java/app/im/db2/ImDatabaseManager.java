/*
 * Keeps a greenDAO session over a SQLite file whose path is built from the manager's name, and
 * hands out that session's DAOs. FACTORY creates a manager for a tag through the dispatcher, and
 * the constructor opens the database at once. ensureDatabase opens a new helper and session under
 * the lock only when nothing is open or the open file's name differs from the path built now, and
 * it closes the previous session's database when it does. Each DAO getter calls ensureDatabase
 * first, while updateRows and rawQuery2 use the current session directly.
 */
package app.im.db2;

import app.im.db.KwaiDaoMaster;
import app.im.db.KwaiDaoSession;
import app.util6.CommonUtils;

import android.database.Cursor;
import android.database.SQLException;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.db.KeyValueDao;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ImDatabaseManager {
    public static final BizDispatcher<ImDatabaseManager> FACTORY = new BizDispatcher<ImDatabaseManager>() {
        @Override
        public ImDatabaseManager create(String targetId) {
            return new ImDatabaseManager(targetId);
        }
    };

    public static ImDatabaseManager getInstance(String bizTag) {
        return FACTORY.get(bizTag);
    }

    /**
     * 加个锁，免得多线程同时去创建db会有资源竞争
     */
    public final Object lock = new Object();
    public volatile KwaiDaoSession daoSession;
    public volatile KwaiDaoMaster.DbUpgradeHelper openHelper;
    public final String dbName;
    public ImDatabaseManager(String dbName) {
        this.dbName = dbName;
        ensureDatabase();
    }
    /**
     * Returns true when the expected database was already open and false after it opened a new
     * session.
     */
    public final boolean ensureDatabase() {
        CommonUtils.buildUserKey(dbName, "imsdk");
        final String dbPath = CommonUtils.buildUserKey(dbName, "imsdk.db");
        // Both fields are volatile, so the unlocked check skips the lock in the common case. The
        // locked recheck stops two threads from opening the same file twice.
        if (openHelper == null || !openHelper.getDatabaseName().equals(dbPath)) {
            synchronized (lock) {
                if (openHelper == null || !openHelper.getDatabaseName().equals(dbPath)) {
                    KwaiDaoMaster.DbUpgradeHelper helper = new KwaiDaoMaster.DbUpgradeHelper(
                            KwaiSignalManager.getInstance().getApplication(),
                            dbPath);
                    KwaiDaoMaster daoMaster = new KwaiDaoMaster(
                            helper.getWritableDatabase());
                    // The old session's database is closed before the new session replaces it.
                    if (daoSession != null) {
                        daoSession.getDatabase().close();
                    }
                    daoSession = (KwaiDaoSession) daoMaster.newSession(IdentityScopeType.Session);
                    // openHelper is written last, so a thread that sees the new helper in the
                    // unlocked check also sees the new daoSession.
                    openHelper = helper;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }
    public KwaiMsgDao getMsgDao() {
        ensureDatabase();
        return daoSession.msgDao;
    }

    public KwaiGroupMemberDao getGroupMemberDao() {
        ensureDatabase();
        return daoSession.groupMemberDao;
    }

    public KwaiGroupInfoDao getGroupInfoDao() {
        ensureDatabase();
        return daoSession.groupInfoDao;
    }

    public KwaiReceiptDao getReceiptDao() {
        ensureDatabase();
        return daoSession.receiptDao;
    }

    public KeyValueDao getKeyValueDao() {
        ensureDatabase();
        return daoSession.keyValueDao;
    }

    public KwaiConversationDao getConversationDao() {
        ensureDatabase();
        return daoSession.conversationDao;
    }

    public String getDatabaseName() {
        // Gives an empty string while no helper has been opened.
        if (openHelper != null) {
            return openHelper.getDatabaseName();
        } else {
            return "";
        }
    }

    /**
     * 更新表中满足条件（where）的记录，将要更新的key的组成map传入
     * @param tableName TableName
     * @param updateColumnAndValues Map<String, String>
     */
    public void updateRows(String tableName, Map<String, String> updateColumnAndValues, String where,
            String[] whereArgs) throws SQLException {
        // Builds one "column=?" placeholder per map key, joined by commas; for example, keys name
        // and age give "name=?,age=?".
        String setStr = StringUtils.join(Observable.fromIterable(updateColumnAndValues.entrySet())
                .map(stringEntry -> stringEntry.getKey() + "=?")
                .toList()
                .blockingGet()
                , ",");
        String sql = "UPDATE " + tableName + " SET " + setStr + " WHERE " + where;
        // Column values are bound ahead of the where arguments
        List<Object> bindArgs = new ArrayList<>();
        // Continuing the example, the values of name and age are bound in that order, followed by
        // whereArgs. The SQL is run as "UPDATE t SET name=?,age=? WHERE ...".
        for (Map.Entry<String, String> entry : updateColumnAndValues.entrySet()) {
            // This second pass must visit entries in the same order as the placeholder pass. A
            // null value is bound as SQL NULL.
            bindArgs.add(entry.getValue());
        }
        if (whereArgs != null) {
            Collections.addAll(bindArgs, whereArgs);
        }
        // The statement runs on the current session without calling ensureDatabase, and a failure
        // surfaces as SQLException.
        daoSession.getDatabase().execSQL(sql, bindArgs.toArray());
    }

    public Cursor rawQuery2(final String sql, final String[] selectionArgs) {
        // Unlike the DAO getters, this does not call ensureDatabase first. The caller owns the
        // returned Cursor and must close it.
        return daoSession.getDatabase().rawQuery(sql, selectionArgs);
    }

}

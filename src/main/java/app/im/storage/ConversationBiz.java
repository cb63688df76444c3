/*
 * Per-account data access for stored conversations: getInstance returns the dispatcher's instance
 * for an account ID, and each method works through that account's database manager and
 * conversation DAO. Successful saves, updates and deletes post an EventBus event describing the
 * change, though saveAll can skip it. Reads build greenDAO queries on target, target type,
 * category, priority and update time. Most methods log failures and return false, null, 0 or an
 * empty map, while the three lookups by target rethrow.
 */
package app.im.storage;

import app.file.upload.SessionSyncUtils;
import app.im.ConversationRecord;
import app.im.ConversationSummary;
import app.im.db2.ImDatabaseManager;
import app.msg.request.CodeRequest;
import app.msg.request.KeyedCache;
import app.util6.CommonUtils;

import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiConversationDao;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import androidx.annotation.NonNull;

public class ConversationBiz {
    /**
     * create builds a new instance for the given account ID, and getInstance asks the dispatcher
     * for one by that ID.
     */
    public static final BizDispatcher<ConversationBiz> dispatcher = new BizDispatcher<ConversationBiz>() {
        @Override
        public ConversationBiz create(String accountId) {
            return new ConversationBiz(accountId);
        }
    };
    public final String accountId;

    public ConversationBiz(String accountId) {
        this.accountId = accountId;
    }

    public static ConversationBiz getInstance(String accountId) {
        return dispatcher.get(accountId);
    }

    public final void postUpdateEvent(List<ConversationRecord> conversations, int updateType) {
        // The event is a KeyedCache named after the conversation table and this account's database
        // name. The changed records go into sItems under updateType: 2 from single-record saves
        // and updates, 1 from saveAll.
        KeyedCache<ConversationRecord, ConversationRecord> cache =
                new KeyedCache<>("kwai_conversation", ImDatabaseManager.getInstance(accountId).getDatabaseName());
        cache.sItems.put(updateType, conversations);
        EventBus.getDefault().post(cache);
    }

    public final KwaiConversationDao getDao() {
        return ImDatabaseManager.getInstance(accountId).getConversationDao();
    }

    // 按category查询会话；
    public final QueryBuilder<ConversationRecord> queryByCategory(int category) {
        // Returns an unexecuted builder so callers can chain more conditions, ordering and limits.
        return getDao().queryBuilder().where(KwaiConversationDao.Properties.Category.eq(category));
    }

    /**
     * 保存会话，会话存在则更新；
     *
     * @return 是否更新成功；
     */
    public boolean saveConversation(@NonNull ConversationRecord conversation) {
        if (conversation == null) {
            return false;
        }
        try {
            // insertOrReplace overwrites a row with the same key, so one call covers both insert
            // and update. The event is posted only after the write succeeds, and any exception is
            // logged and reported as false.
            getDao().insertOrReplace(conversation);
            postUpdateEvent(Collections.singletonList(conversation), 2);
            return true;
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
        }
        return false;
    }

    /**
     * 保存会话，会话存在则更新；
     *
     * @param firePostEvent 是否抛出PostEvent
     * @return 是否更新成功；
     */
    public boolean saveAll(List<ConversationRecord> conversations, boolean firePostEvent) {
        // A null or empty list logs a warning and returns false without touching the database.
        if (CommonUtils.isCollectionEmpty(conversations)) {
            MyLog.w("KwaiConversationBiz", "bulkInsertKwaiConversation with empty list");
            return false;
        }
        try {
            // The whole list is written in one transaction. The update event uses type 1 and
            // carries every record passed in.
            getDao().insertOrReplaceInTx(conversations);
            if (firePostEvent) {
                postUpdateEvent(conversations, 1);
            }
            return true;
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
        }
        return false;
    }

    /*
     * 删除会话；
     *
     * */
    public boolean deleteConversations(List<ConversationRecord> toBeDeleted) {
        if (CommonUtils.isCollectionEmpty(toBeDeleted)) {
            return false;
        }
        QueryBuilder<ConversationRecord> queryBuilder = getDao().queryBuilder();
        // like (target='X' AND target_type='Y' AND category='Z') OR (target='X' AND target_type='Y' AND category='Z')
        List<String> whereConditions = new ArrayList<>();
        for (ConversationSummary conversationModel : toBeDeleted) {
            String s = CommonUtils.createBuilder("(")
                    .append(KwaiConversationDao.Properties.Target.columnName).append("='")
                    .append(String.valueOf(conversationModel.getTarget()).replace("'", "''"))
                    .append("' AND ").append(KwaiConversationDao.Properties.TargetType.columnName).append("='").append(conversationModel.getTargetType())
                    .append("' AND ").append(KwaiConversationDao.Properties.Category.columnName).append("='").append(conversationModel.getCategoryId())
                    .append("')")
                    .toString();
            whereConditions.add(s);
        }
        String joinedString = StringUtils.join(whereConditions.toArray(), " OR ");
        // The OR-joined groups become one raw WHERE clause, so a row is deleted if it matches any
        // record's target, type and category together.
        queryBuilder.where(new WhereCondition.StringCondition(joinedString));
        try {
            // Deletes directly in SQL; executeDeleteWithoutDetachingEntities leaves entities held
            // in the DAO's identity scope as they are.
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            KeyedCache<ConversationRecord, ConversationRecord> cache =
                    new KeyedCache<>(
                            ImDatabaseManager.getInstance(accountId).getConversationDao().getTablename()
                            , ImDatabaseManager.getInstance(accountId).getDatabaseName()
                    );
            // Unlike postUpdateEvent, which uses sItems, the delete event puts the passed-in
            // records into tItems under key 3.
            cache.tItems.put(3, toBeDeleted);
            EventBus.getDefault().post(cache);
            return true;
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
        }
        return false;
    }

    public ConversationRecord findByTarget(String target, int targetType) {
        try {
            // Matches on target and type only, across all categories. When several rows match, the
            // first in the list is returned, and no match gives null.
            List<ConversationRecord> conversations = getDao().queryBuilder()
                    .where(KwaiConversationDao.Properties.Target.eq(target), KwaiConversationDao.Properties.TargetType.eq(targetType))
                    .build()
                    .list();
            if (!CommonUtils.isCollectionEmpty(conversations)) {
                return conversations.get(0);
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
            throw e;
        }
        return null;
    }

    public Map<Pair<String, Integer>, ConversationRecord> findByTargetsAndType(List<String> target, int targetType) throws Exception {
        if (CommonUtils.isCollectionEmpty(target)) {
            // A null or empty target list throws MessageException with code 1004 before any query
            // runs.
            throw new MessageException(1004);
        }
        try {
            List<ConversationRecord> conversations = getDao().queryBuilder()
                    .where(KwaiConversationDao.Properties.TargetType.eq(targetType), KwaiConversationDao.Properties.Target.in(target))
                    .list();
            if (conversations != null && conversations.size() > 0) {
                Map<Pair<String, Integer>, ConversationRecord> map = new HashMap<Pair<String, Integer>, ConversationRecord>();
                for (ConversationRecord conversation : conversations) {
                    // The type is fixed by the query, so keys differ only by target, and a later
                    // row with the same target replaces an earlier one.
                    map.put(new Pair<>(conversation.target, conversation.targetType), conversation);
                }
                return map;
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
            throw e;
        }

        return Collections.emptyMap();
    }

    public Map<Pair<Integer, String>, ConversationRecord> findByTargets(List<String> targets) {
        if (CommonUtils.isCollectionEmpty(targets)) {
            return Collections.emptyMap();
        }
        try {
            List<ConversationRecord> conversations = new ArrayList<>();

            // 分批次拿数据；
            Observable.fromIterable(SessionSyncUtils.partition(targets, 100))
                    .map(targetsBatch -> {
                        return getDao().queryBuilder()
                                .where(KwaiConversationDao.Properties.Target.in(targetsBatch))
                                .list();
                    })
                    .blockingIterable()
                    .forEach(conversations::addAll);
            if (conversations.size() > 0) {
                Map<Pair<Integer, String>, ConversationRecord> map = new HashMap<Pair<Integer, String>, ConversationRecord>();
                for (ConversationRecord conversation : conversations) {
                    // The key order here is (targetType, target), the reverse of
                    // findByTargetsAndType. Rows with the same pair overwrite each other.
                    map.put(new Pair<Integer, String>(conversation.targetType, conversation.target), conversation);
                }
                return map;
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
            throw e;
        }
        return Collections.emptyMap();
    }

    // 清空会话的最后一条消息；
    public void clearLastMessage(String target, int targetType) {
        try {
            ConversationRecord conversation = findByTarget(target, targetType);
            if (conversation != null) {
                // Only lastContent is cleared, and update then writes the whole record back. A
                // missing conversation does nothing, and errors, including any rethrown by
                // findByTarget, are logged and not passed on.
                conversation.lastContent = null;
                getDao().update(conversation);
                postUpdateEvent(Collections.singletonList(conversation), 2);
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", "cleanConversationLastMsg", e);
        }
    }

    public final int getTotalUnreadCount() {
        // 统计未免打扰且target_type为0或4的会话未读数之和；
        StringBuilder builder = CommonUtils.createBuilder("SELECT SUM(");
        CommonUtils.appendAll(builder, KwaiConversationDao.Properties.UnreadCount.columnName,
                ") FROM ", "kwai_conversation",
                " WHERE ");

        String sql = CommonUtils.appendValues(
                builder.append(KwaiConversationDao.Properties.Mute.columnName)
                        .append("=0 AND ")
                        .append(KwaiConversationDao.Properties.TargetType.columnName)
                        .append(" in (")
                        .append(0)
                        .append(","),
                4
                , ")");
        Cursor cursor = null;
        try {
            // The query takes no bind arguments, since every value is already built into the SQL
            // string.
            cursor = ImDatabaseManager.getInstance(accountId).rawQuery2(sql, new String[0]);
            cursor.moveToFirst();
            // The single result row holds the sum in column 0. Any exception is logged and gives
            // 0, and the cursor is closed in finally either way.
            return cursor.getInt(0);
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    // 按优先级获取置顶会话
    public final List<ConversationRecord> listTopConversations(int priTop, int category, int limit) {
        // A limit of zero or below falls back to 10.
        if (limit <= 0) {
            limit = 10;
        }
        List<ConversationRecord> result = null;
        try {
            // Keeps rows whose priority is at least priTop, highest priority first, then most
            // recently updated. On error the method returns null, not an empty list.
            result = queryByCategory(category)
                    .where(KwaiConversationDao.Properties.Priority.ge(priTop))
                    .orderDesc(KwaiConversationDao.Properties.Priority,
                            KwaiConversationDao.Properties.UpdatedTime)
                    .limit(limit).list();
        } catch (Throwable e) {
            MyLog.e("KwaiConversationBiz" + e);
        }
        return result;
    }

    /**
     * 接口描述：清空所有的会话；
     */
    public boolean clearAll() {
        try {
            // Deletes every conversation row for this account.
            getDao().deleteAll();
            // Then posts a CodeRequest with code -1, errorCode 1 and the account ID as key, with
            // no per-record event. It returns true only if both steps complete.
            CodeRequest codeRequest = new CodeRequest(-1);
            codeRequest.errorCode = 1;
            codeRequest.key = accountId;
            EventBus.getDefault().post(codeRequest);
            return true;
        } catch (Throwable e) {
            MyLog.e("KwaiConversationBiz", e);
        }
        return false;
    }

    // 根据Category查询；
    public final List<ConversationRecord> listLatestByPriority(int priority, int category, int limit) {
        if (limit <= 0) {
            limit = 10;
        }
        List<ConversationRecord> result = null;
        try {
            System.currentTimeMillis();
            // Matches the exact priority within the category, newest update first, up to limit
            // rows. Errors leave result null.
            result = queryByCategory(category)
                    .where(KwaiConversationDao.Properties.Priority.eq(priority))
                    .orderDesc(KwaiConversationDao.Properties.UpdatedTime)
                    .limit(limit).list();
        } catch (Throwable e) {
            MyLog.e("KwaiConversationBiz" + e);
        }
        return result;
    }


    public final List<ConversationRecord> listByPriorityInTimeRange(int priority, long start, long end, int category, boolean withStart, boolean desc) {
        // The builder is created outside the try, so errors while building it reach the caller.
        // Errors while listing give null.
        QueryBuilder<ConversationRecord> queryBuilder = queryByCategory(category).where(KwaiConversationDao.Properties.Priority.eq(priority));
        if (desc) {
            queryBuilder.orderDesc(KwaiConversationDao.Properties.UpdatedTime);
        } else {
            queryBuilder.orderAsc(KwaiConversationDao.Properties.UpdatedTime);
        }
        try {
            // BETWEEN includes both ends. With withStart, start 100 and end 200 match 101 to 199,
            // and without it 100 to 200.
            queryBuilder = queryBuilder.where(
                    withStart ?
                            // 排除区间两端的时间点；
                            KwaiConversationDao.Properties.UpdatedTime.between(start + 1, end - 1)
                            :
                            KwaiConversationDao.Properties.UpdatedTime.between(start, end)
            );
            return queryBuilder.list();
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
        }
        return null;
    }

    /**
     * 获取跳转会话记录
     */
    public final ConversationRecord findJumpConversation(int jumpCategory) {
        try {
            // Finds at most one conversation with target type 6 and the given jump category. No
            // match or an error gives null.
            List<ConversationRecord> conversations = getDao().queryBuilder()
                    .where(KwaiConversationDao.Properties.TargetType.eq(6)
                            , KwaiConversationDao.Properties.JumpCategory.eq(jumpCategory))
                    .limit(1)
                    .list();
            if (!CommonUtils.isCollectionEmpty(conversations)) {
                return conversations.get(0);
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
        }
        return null;
    }
}

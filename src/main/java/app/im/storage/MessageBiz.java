/*
 * Stores and queries chat messages in one owner's database. Every query starts from
 * createQueryBuilder, which limits rows to one target and targetType, and most writes then call
 * postChangeEvent to post a ConversationRequest on the EventDispatcher bus. New ids come from
 * nextId, which seeds itself once from the table's largest _id through loadBaseId.
 * queryMessagesPage pages through history, using applySeqFilter and isContinuous to test whether a
 * page has seq gaps before falling back to wider range queries. trimOverflowAsync checks the total
 * row count on TaskExecutor and, above a threshold, runs trimOverflow, which deletes through
 * deleteUpTo.
 */
package app.im.storage;

import app.runtime.task.TaskExecutor;
import app.bus.EventDispatcher;
import app.media.message.BaseMessage;
import conversation.model.SeqRange;
import app.im.db2.ImDatabaseManager;
import app.msg.request.BaseRequest;
import app.msg.request.ConversationRequest;
import app.msg.request.ReplyRequest;
import app.util6.CommonUtils;

import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao.Properties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MessageBiz {
    /**
     * Newest-first order keys, LocalSortSeq then ClientSeq, used by markSent and markRevoked to
     * pick a single row.
     */
    public static final Property[] localSortProperties;
    /**
     * Gives getInstance its per-owner instances; its create builds a new MessageBiz for the given
     * key.
     */
    public static final BizDispatcher<MessageBiz> dispatcher;
    /**
     * Order keys Seq then Id, used by the range query and the fallback query of queryMessagesPage.
     */
    public static final Property[] seqIdProperties;
    /**
     * Last id handed out by nextId; zero or below means it has not yet been loaded from the table.
     */
    public long baseId;

    public final String ownerId;

    static {
        localSortProperties = new Property[]{KwaiMsgDao.Properties.LocalSortSeq, KwaiMsgDao.Properties.ClientSeq};
        seqIdProperties = new Property[]{KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.Id};
        dispatcher = new BizDispatcher<MessageBiz>() {
            @Override
            public MessageBiz create(String key) {
                return new MessageBiz(key);
            }
        };
    }

    public MessageBiz(String ownerId) {
        this.ownerId = ownerId;
    }

    public static MessageBiz getInstance(String ownerId) {
        return dispatcher.get(ownerId);
    }

    /**
     * Returns false instead of throwing when the write fails; an action-2 change event is posted
     * only when modifyOrderSeq is set.
     */
    public boolean updateMessage(BaseMessage message, boolean modifyOrderSeq) {
        try {
            ImDatabaseManager.getInstance(this.ownerId).getMsgDao().update(message);
            if (modifyOrderSeq) {
                postChangeEvent(Collections.singletonList(message), 2);
            }
            return true;
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
            return false;
        }
    }

    // New ids grow past both the last id and a time-based value, each with a random offset.
    public synchronized long nextId() {
        // Seeded from the clock, so two calls in the same millisecond draw the same offsets; the
        // increment below still keeps each result above the previous one.
        Random random = new Random(System.currentTimeMillis());
        // Only the first call, or a call after baseId was set to zero or below, reads the table.
        if (this.baseId <= 0) {
            this.baseId = loadBaseId();
        }
        this.baseId++;
        // If the clock reads T ms, the time term is T×10000 plus up to 9999, far above a base
        // loaded in plain milliseconds, so it wins until baseId overtakes it; ids stored this way
        // exceed the clock in ms, so a later loadBaseId resumes from max(_id)+1.
        this.baseId = Math.max(this.baseId + ((long) random.nextInt(10000)), System.currentTimeMillis() * 10000 + ((long) random.nextInt(10000)));
        MyLog.v("KwaiMsgBiz, getNewId=  " + this.baseId);
        return this.baseId;
    }

    public synchronized long loadBaseId() {
        long initId = System.currentTimeMillis();
        long maxId = 0;
        Cursor cur = null;
        try {
            // Any Exception or Error here is logged and leaves maxId at 0; the cursor is closed
            // either way.
            cur = ImDatabaseManager.getInstance(this.ownerId).daoSession.getDatabase().rawQuery("SELECT max(_id) FROM kwai_message", null);
            if (cur != null && cur.moveToFirst()) {
                maxId = cur.getLong(0);
            }
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
        } catch (Error r2) {
            MyLog.e("KwaiMsgBiz", r2);
        } finally {
            CloseUtils.closeQuietly(cur);
        }
        // The current time in ms is the floor; a stored id above it, such as one made by nextId,
        // makes the base maxId + 1.
        if (maxId > initId) {
            initId = maxId + 1;
        }
        MyLog.v("KwaiMsgBiz, the sBaseId is initialized to be " + initId);
        return initId;
    }

    /**
     * Base of every message query here: rows whose Target and TargetType match; the where clauses
     * that callers add are combined with AND.
     */
    public QueryBuilder<BaseMessage> createQueryBuilder(String target, int targetType) {
        return ImDatabaseManager.getInstance(this.ownerId).getMsgDao().queryBuilder().where(Properties.Target.eq(target), Properties.TargetType.eq(targetType));
    }

    public final void trimOverflow() {
        Cursor cursor = null;
        try {
            // Finds each target with more than 30 rows, together with its largest seq, and passes
            // each row found to deleteUpTo, which removes that target's rows with seq up to that
            // value; failures of any kind are logged and the cursor is closed in finally.
            cursor = ImDatabaseManager.getInstance(this.ownerId).daoSession.getDatabase().rawQuery("select target,targetType, maxSeq from (select target,targetType ,count(*) as msgCount ,max(seq) as maxSeq from  kwai_message  group by target ) where  msgCount>30;", null);
            if (cursor != null && cursor.moveToFirst()) {
                deleteUpTo(cursor.getString(0), cursor.getInt(1), cursor.getLong(2));
                do {
                    deleteUpTo(cursor.getString(0), cursor.getInt(1), cursor.getLong(2));
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            MyLog.e("KwaiMsgBiz", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final WhereCondition nonSystemCondition(QueryBuilder<BaseMessage> queryBuilder) {
        // Matches MsgType below 100 or above 199, so types 100 through 199 are left out; the
        // caller must pass the result to where on the same builder.
        return queryBuilder.or(Properties.MsgType.lt(100), Properties.MsgType.gt(199));
    }

    /**
     * Adds an equality filter of MsgType on direction; a negative seq drops the seq bound.
     * Descending gives up to pageSize rows with seq at most seq, newest first; ascending gives
     * rows with seq at least seq.
     */
    public List<BaseMessage> queryMessagesBySeq(String targetId, int targetType, long seq, int direction, int pageSize, Property[] sortOrder, boolean descending) {
        QueryBuilder<BaseMessage> builder = createQueryBuilder(targetId, targetType).where(Properties.MsgType.eq(direction));
        if (seq >= 0) {
            if (descending) {
                builder.where(Properties.Seq.le(Long.valueOf(seq)));
            } else {
                builder.where(Properties.Seq.ge(Long.valueOf(seq)));
            }
        }
        if (descending) {
            builder.orderDesc(sortOrder);
        } else {
            builder.orderAsc(sortOrder);
        }
        return builder.limit(pageSize).list();
    }

    /**
     * Returns messages from seq in the given direction and widens the search step by step: first a
     * page that leaves out MsgType 100–199; if that is empty, the same seq filter with no type
     * filter or order; if the page does not start at seq or has gaps, every row in the Seq span it
     * covered; and last, a plain limited query from seq.
     */
    public List<BaseMessage> queryMessagesPage(String targetId, int targetType, long seq, int pageSize, boolean descending, Property... seqOrder) {
        QueryBuilder<BaseMessage> builder = createQueryBuilder(targetId, targetType);
        builder.where(nonSystemCondition(builder));
        applySeqFilter(builder, seq, descending);
        builder = descending ? builder.orderDesc(seqOrder) : builder.orderAsc(seqOrder);
        List<BaseMessage> list = builder.limit(pageSize).list();
        // With no rows outside the left-out types, rows of any type are returned as they come,
        // unordered.
        if (list.isEmpty()) {
            QueryBuilder<BaseMessage> emptyBuilder = createQueryBuilder(targetId, targetType);
            applySeqFilter(emptyBuilder, seq, descending);
            return emptyBuilder.limit(pageSize).list();
        }
        // The first row must sit at seq or one step past it in the reading direction; descending
        // from 50 accepts a first sortSeq of 50 or 49, ascending from 50 accepts 50 or 51.
        boolean isAdjacent = descending ? seq == list.get(0).sortSeq || seq == list.get(0).sortSeq + 1 : seq == list.get(0).sortSeq || seq == list.get(0).sortSeq - 1;
        List<BaseMessage> ordered = list;
        // isContinuous expects falling sortSeq, so an ascending page is checked on a reversed copy
        // while list keeps its own order.
        if (!descending) {
            ordered = new ArrayList<>(list);
            Collections.reverse(ordered);
        }
        // Descending from 50 with pageSize 3, rows 50, 49, 48 are returned here; rows 50, 49, 45
        // with no SeqRange on 49 fail the check and go on to the range query.
        if (isAdjacent && list.size() >= pageSize && isContinuous(ordered)) {
            return list;
        }
        // Re-reads every message type across the span the first page covered, ending at its last
        // row; with seq at 0 or below, a descending read is bounded only from below. This list has
        // no limit, so it can hold more than pageSize rows.
        QueryBuilder<BaseMessage> rangeBuilder = createQueryBuilder(targetId, targetType);
        if (seq > 0) {
            if (descending) {
                rangeBuilder.where(Properties.Seq.between(((BaseMessage) CommonUtils.getFromEnd(list, 1)).sortSeq, seq));
            } else {
                rangeBuilder.where(Properties.Seq.between(seq, ((BaseMessage) CommonUtils.getFromEnd(list, 1)).sortSeq));
            }
        } else if (descending) {
            rangeBuilder.where(Properties.Seq.between(((BaseMessage) CommonUtils.getFromEnd(list, 1)).sortSeq, Long.MAX_VALUE));
        } else {
            rangeBuilder.where(Properties.Seq.between(list.get(0).sortSeq, ((BaseMessage) CommonUtils.getFromEnd(list, 1)).sortSeq));
        }
        rangeBuilder = descending ? rangeBuilder.orderDesc(seqIdProperties) : rangeBuilder.orderAsc(seqIdProperties);
        // count() is a separate query, so a span that is returned is read twice.
        if (rangeBuilder.count() >= ((long) pageSize)) {
            return rangeBuilder.list();
        }
        QueryBuilder<BaseMessage> fallbackBuilder = createQueryBuilder(targetId, targetType);
        // Descending reads up to seq, or with no upper bound when seq is 0 or below; ascending
        // reads from seq, or from the first page's first sortSeq when seq is 0 or below.
        fallbackBuilder.where(descending ? Properties.Seq.le(Long.valueOf(seq <= 0 ? Long.MAX_VALUE : seq)) : Properties.Seq.ge(Long.valueOf(seq <= 0 ? list.get(0).sortSeq : seq)));
        return (descending ? fallbackBuilder.orderDesc(seqIdProperties) : fallbackBuilder.orderAsc(seqIdProperties)).limit(pageSize).list();
    }

    /**
     * Takes rows in falling sortSeq order and reports whether no seq is skipped: each neighbouring
     * pair must differ by 0 or 1, or the earlier row's extraInfo minimum must be 0 or 1 above the
     * next sortSeq. Null or empty input gives false and a single row gives true; for example,
     * sortSeq 10 carrying a range with min 8, followed by 7, counts as continuous since 8 − 7 = 1.
     */
    public boolean isContinuous(List<BaseMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return false;
        }
        if (messages.size() == 1) {
            return true;
        }
        boolean result = true;
        for (int i = 0; i < messages.size() - 1; i++) {
            boolean seqAdjacent = messages.get(i).sortSeq - messages.get(i + 1).sortSeq == 1 || messages.get(i).sortSeq - messages.get(i + 1).sortSeq == 0;
            if (!seqAdjacent && (messages.get(i).extraInfo == null || messages.get(i).extraInfo.getMin() - messages.get(i + 1).sortSeq != 1 && messages.get(i).extraInfo.getMin() - messages.get(i + 1).sortSeq != 0)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Descending with a positive seq reads rows at or below seq; every other case, including
     * descending from 0 or below, reads rows at or above seq.
     */
    public final QueryBuilder<BaseMessage> applySeqFilter(QueryBuilder<BaseMessage> builder, long seq, boolean descending) {
        if (descending && seq > 0) {
            return builder.where(Properties.Seq.le(Long.valueOf(seq)));
        }
        return builder.where(Properties.Seq.ge(Long.valueOf(seq)));
    }

    /**
     * Saves the rows in one transaction and posts an action-1 change event.
     */
    public void dispatchChange(List<BaseMessage> messages) {
        saveMessages(messages, true);
    }

    /**
     * Groups messages by (conversationType, conversationId) and posts one ConversationRequest
     * holding the messages, the keys, a count per key and the ownerId. Action 1 counts messages
     * with subType 1 and readState 1; action 2 adds up readState over messages with subType 1. For
     * action 1, three messages in one conversation, two of them with subType 1 and readState 1,
     * give a count of 2; other actions post an empty count map.
     */
    public final void postChangeEvent(List<BaseMessage> messages, int action) {
        HashSet<Pair<Integer, String>> targetKeys = new HashSet<>();
        // Initial capacity of 1.5 times the message count, so one entry per message fits without a
        // resize.
        HashMap<Pair<Integer, String>, Integer> unreadCounts = new HashMap<>((int) (((double) messages.size()) * 1.5d));
        for (BaseMessage message : messages) {
            boolean countUnread;
            Pair<Integer, String> targetKey = new Pair(Integer.valueOf(message.conversationType), message.conversationId);
            targetKeys.add(targetKey);
            int i = 0;
            if (action == 1) {
                countUnread = message.subType == 1;
                if (countUnread && message.readState == 1) {
                    i = 1;
                }
                if (i != 0) {
                    Integer count = unreadCounts.get(targetKey);
                    if (count != null) {
                        unreadCounts.put(targetKey, Integer.valueOf(count.intValue() + 1));
                    } else {
                        unreadCounts.put(targetKey, Integer.valueOf(1));
                    }
                }
            } else if (action == 2) {
                countUnread = message.subType == 1;
                if (countUnread) {
                    i = 1;
                }
                if (i != 0) {
                    Integer count = unreadCounts.get(targetKey);
                    if (count != null) {
                        unreadCounts.put(targetKey, Integer.valueOf(count.intValue() + message.readState));
                    } else {
                        unreadCounts.put(targetKey, Integer.valueOf(message.readState));
                    }
                }
            }
        }
        ConversationRequest request = new ConversationRequest(action);
        request.hints = messages;
        request.keys = targetKeys;
        request.counts = unreadCounts;
        request.key = this.ownerId;
        EventDispatcher.getDefault().post(request);
    }

    /**
     * All rows are written in one transaction; on failure the error is logged, no event is posted
     * and the caller is not told.
     */
    public void saveMessages(List<BaseMessage> messages, boolean onChange) {
        try {
            ImDatabaseManager.getInstance(this.ownerId).getMsgDao().insertOrReplaceInTx(messages);
            if (onChange) {
                postChangeEvent(messages, 1);
            }
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
        }
    }

    /**
     * Returns message.messageId after the write, or -1 if the write throws.
     */
    public long saveMessage(BaseMessage message, boolean onChange) {
        try {
            ImDatabaseManager.getInstance(this.ownerId).getMsgDao().insertOrReplace(message);
            if (onChange) {
                postChangeEvent(Collections.singletonList(message), 1);
            }
            return message.messageId;
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
            return -1;
        }
    }

    /**
     * Returns true unless an exception is logged. With force, rows at or below maxReadSeq whose
     * ReadStatus is 1 are loaded, their subType set to 0, written back in one transaction and
     * announced with action 2; otherwise one SQL update sets readStatus to 0 by targetType, target
     * and seq, and no event is posted.
     */
    public boolean markRead(String target, int targetType, long maxReadSeq, boolean force) {
        boolean z = false;
        try {
            Iterator it;
            if (force) {
                List<BaseMessage> list = createQueryBuilder(target, targetType).where(Properties.Seq.le(Long.valueOf(maxReadSeq)), Properties.ReadStatus.eq(Integer.valueOf(1))).list();
                it = list.iterator();
                while (it.hasNext()) {
                    ((BaseMessage) it.next()).subType = 0;
                }
                ImDatabaseManager.getInstance(this.ownerId).getMsgDao().updateInTx(list);
                postChangeEvent(list, 2);
            } else {
                Map<String, String> map = new HashMap();
                map.put("readStatus", String.valueOf(0));
                StringBuilder str = new StringBuilder().append("targetType").append("=?").append(" AND ")
                        .append("target").append("=?").append(" AND ").append("seq").append("<=?");
                ImDatabaseManager.getInstance(this.ownerId).updateRows("kwai_message", map, str.toString(), new String[]{String.valueOf(targetType), target, String.valueOf(maxReadSeq)});
            }
            z = true;
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
        }
        return z;
    }

    public boolean markSent(String target, int targetType, long clientSeq, long seq, long timestamp, int msgId, int priority, int status) {
        // Updates only the newest row with this clientSeq whose OutboundStatus is 2; returns false
        // when none matches or the update throws.
        List<BaseMessage> messages = createQueryBuilder(target, targetType).where(Properties.ClientSeq.eq(Long.valueOf(clientSeq)), Properties.OutboundStatus.eq(Integer.valueOf(2))).orderDesc(localSortProperties).limit(1).list();
        if (!messages.isEmpty()) {
            BaseMessage messageEntity = messages.get(0);
            messageEntity.type = 1;
            messageEntity.sortSeq = seq;
            messageEntity.timestamp = timestamp;
            messageEntity.priority = priority;
            messageEntity.sendStatus = status;
            // A zero msgId keeps the stored sendType.
            if (msgId != 0) {
                messageEntity.sendType = msgId;
            }
            try {
                ImDatabaseManager.getInstance(this.ownerId).getMsgDao().update(messageEntity);
                postChangeEvent(Collections.singletonList(messageEntity), 2);
                return true;
            } catch (Exception e) {
                MyLog.e("KwaiMsgBiz", e);
            }
        }
        return false;
    }

    /**
     * Matches ClientSeq against minSeq. It stores SeqRange(minSeq, maxSeq), whose min isContinuous
     * reads to bridge the gap. The reply request is posted whether or not onChange is set.
     */
    public boolean markRevoked(String target, int targetType, long minSeq, long maxSeq, boolean onChange) {
        // Only the newest row with this ClientSeq is changed.
        List<BaseMessage> messages = createQueryBuilder(target, targetType).where(Properties.ClientSeq.eq(Long.valueOf(minSeq))).orderDesc(localSortProperties).limit(1).list();
        if (!messages.isEmpty()) {
            BaseMessage message = messages.get(0);
            message.displayType = 100;
            message.extraInfo = new SeqRange(minSeq, maxSeq);
            try {
                ImDatabaseManager.getInstance(this.ownerId).getMsgDao().update(message);
                if (onChange) {
                    postChangeEvent(messages, 2);
                }
                EventDispatcher bus = EventDispatcher.getDefault();
                BaseRequest replModel = new ReplyRequest(target, targetType);
                replModel.key = this.ownerId;
                bus.post(replModel);
                return true;
            } catch (Exception e) {
                MyLog.e("KwaiMsgBiz", e);
            }
        }
        return false;
    }

    public void trimOverflowAsync() {
        // Returns at once; trimming starts only when the whole table holds more than 100000 rows,
        // and any failure is logged.
        TaskExecutor.execute(() -> {
            try {
                long messageCount = ImDatabaseManager.getInstance(this.ownerId).getMsgDao().count();
                if (messageCount > 100000) {
                    trimOverflow();
                }
            } catch (Throwable t) {
                MyLog.e("KwaiMsgBiz", "clearMessageCapacityAsyc error:" + t);
            }
        });
    }

    public final void deleteUpTo(String target, int targetType, long maxSeq) {
        try {
            // One bulk delete of the target's rows with seq up to maxSeq; errors are logged, not
            // thrown.
            createQueryBuilder(target, targetType).where(Properties.Seq.le(Long.valueOf(maxSeq))).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", "fail on clear action", e);
        }
    }

    public List<BaseMessage> findMessages(long clientSeq, long targetId, String targetIdStr, int targetType, String userIdStr) {
        try {
            // At most one row in the conversation whose Seq equals clientSeq, whose ClientSeq
            // equals targetId and whose Sender equals userIdStr; an error gives an empty list.
            return createQueryBuilder(targetIdStr, targetType).where(Properties.Seq.eq(Long.valueOf(clientSeq)), Properties.ClientSeq.eq(Long.valueOf(targetId)), Properties.Sender.eq(userIdStr)).limit(1).build().list();
        } catch (Exception e) {
            MyLog.e("KwaiMsgBiz", e);
            return Collections.emptyList();
        }
    }
}

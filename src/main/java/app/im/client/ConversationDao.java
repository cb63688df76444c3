package app.im.client;

import app.cache.resource.ScaledSize;
import app.im.ConversationRecord;
import app.im.storage.ConversationBiz;
import app.im.storage.MessageBiz;
import app.im.storage.ReceiptBiz;
import app.msg.model.MessageRecord;
import app.proto.codec.BodyMessage;
import app.proto.codec.EditState;
import app.proto.codec.EventReporter;
import app.proto.codec.Measurement;
import app.proto.codec.TraceRecord;
import conversation.model.Result;
import app.media.message.BaseMessage;

import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.chat.sdk.signal.BizDispatcher;
import app.im.db2.ImDatabaseManager;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import conversation.model.PagedResult;
import conversation.model.SyncResult;

import io.reactivex.ObservableEmitter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One user's conversations and messages as the message client keeps them: stored messages,
 * pages of them by seq, and sending over the signal link, the message keeping the seq, send time
 * and sender that the server gives it.
 */
public class ConversationDao {

    /** Placeholder seq a message has until it is stored. */
    private static final long UNSET_SEQ = -2147389650L;

    public static final BizDispatcher<ConversationDao> dispatcher = new BizDispatcher<ConversationDao>() {
        @Override
        public ConversationDao create(String subBiz) {
            return new ConversationDao(subBiz);
        }
    };

    /** The user (sub-business key) whose store this is. */
    public final String userId;
    /** Key of the message and conversation stores; the same as userId. */
    public final String accountId;

    public ConversationDao(String userId) {
        this.userId = userId;
        this.accountId = userId;
    }

    public static ConversationDao getInstance(String userId) {
        return dispatcher.get(userId);
    }

    private MessageBiz messages() {
        return MessageBiz.getInstance(accountId);
    }

    /** Writes the message's current fields and posts a change. */
    public boolean updateMessage(BaseMessage message) {
        return messages().updateMessage(message, true);
    }

    /**
     * Stores the message under a new local id (and client seq, when it has none yet). Returns it,
     * or null when the store fails.
     */
    public BaseMessage insertMessage(BaseMessage message, boolean notify) {
        prepareInsert(message);
        return messages().saveMessage(message, notify) < 0 ? null : message;
    }

    /** Stores the non-null messages in conversation target/targetType in one transaction. */
    public List<BaseMessage> insertMessages(String target, int targetType, List<BaseMessage> list, boolean notify) {
        List<BaseMessage> stored = new ArrayList<>();
        for (BaseMessage message : list) {
            if (message == null) {
                continue;
            }
            message.conversationId = target;
            message.conversationType = targetType;
            prepareInsert(message);
            stored.add(message);
        }
        messages().saveMessages(stored, notify);
        return stored;
    }

    private void prepareInsert(BaseMessage message) {
        if (message.messageId == null || message.messageId <= 0) {
            message.messageId = messages().nextId();
        }
        if (message.clientSeq == UNSET_SEQ) {
            message.clientSeq = message.messageId;
        }
        if (message.timestamp <= 0) {
            message.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Hands the message to the link (Message.Send, Message.Group.Send or Message.Channel.Send with
     * the message as a record: endNanos the client seq, priority the content type, payload the
     * content, description the text, receiver or errorMessage the target). The message is stored
     * as outbound (state 2) until the server answers; then it is marked sent with the record's
     * seq, send time and sender. The link's error code and text when it refuses, -1 when it does
     * not answer: the message stays outbound, which shows it as failed once no send is under way
     * (a change is posted so the chat shows it). Progress is reported by the caller through emitter.
     */
    public SyncResult sendMessage(BaseMessage message, ObservableEmitter<ScaledSize> emitter) {
        SyncResult result = send(message);
        if (result.code != 0) {
            messages().updateMessage(message, true);
        }
        return result;
    }

    private SyncResult send(BaseMessage message) {
        message.type = 2;
        messages().updateMessage(message, false);
        TraceRecord up = new TraceRecord();
        up.endNanos = message.clientSeq;
        up.priority = message.displayType;
        up.payload = message.contentBytes != null ? message.contentBytes : new byte[0];
        up.description = message.text != null ? message.text : "";
        if (message.conversationType == 0) {
            up.receiver = new Measurement();
            up.receiver.count = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
            up.receiver.duration = Long.parseLong(message.conversationId);
        } else {
            up.errorMessage = message.conversationId;
        }
        String command = message.conversationType == 4 ? "Message.Group.Send"
                : message.conversationType == 5 ? "Message.Channel.Send" : "Message.Send";
        PacketData down = KwaiSignalManager.getInstance(userId).sendSync(command, MessageNano.toByteArray(up), 10000);
        if (down == null) {
            return new SyncResult(-1, "no answer from the link", null, null);
        }
        if (down.getErrorCode() != 0) {
            return new SyncResult(down.getErrorCode(), down.getErrorMsg(), down.getData(), null);
        }
        TraceRecord sent;
        try {
            sent = MessageNano.mergeFrom(new TraceRecord(), down.getData());
        } catch (InvalidProtocolBufferNanoException e) {
            return new SyncResult(1008, e.getMessage(), down.getData(), null);
        }
        message.sortSeq = sent.startNanos;
        message.timestamp = sent.durationNanos;
        message.senderId = sent.sender != null ? String.valueOf(sent.sender.duration)
                : KwaiSignalManager.getInstance().getClientUserInfo().getUserId();
        message.type = 1;
        if (!messages().markSent(message.conversationId, message.conversationType, message.clientSeq, message.sortSeq,
                message.timestamp, 0, message.priority, message.sendStatus)) {
            return new SyncResult(-110, "message is not stored", null, null);
        }
        SyncResult result = new SyncResult(0, "", null, null);
        result.sentInfo = new SyncResult.SentInfo(message.sortSeq, message.clientSeq, message.timestamp,
                message.senderId, message.priority, message.category);
        return result;
    }

    /**
     * Sends each message as sendMessage does, one after another. The result lists
     * each message's outcome; the code of the first one that is not sent.
     */
    public Result<EditState> sendMessages(int targetType, List<BaseMessage> list) {
        EditState state = new EditState();
        List<EventReporter> items = new ArrayList<>();
        SyncResult firstFailure = null;
        for (BaseMessage message : list) {
            SyncResult sent = sendMessage(message, null);
            if (sent.code != 0 && firstFailure == null) {
                firstFailure = sent;
            }
            EventReporter item = new EventReporter();
            item.clientSeq = message.clientSeq;
            item.stamp = message.sortSeq;
            item.timestamp = message.timestamp;
            item.sendType = message.sendType;
            item.priority = message.priority;
            item.sendStatus = message.sendStatus;
            items.add(item);
        }
        state.items = items.toArray(new EventReporter[0]);
        Result<EditState> result = new Result<>(firstFailure == null ? 0 : firstFailure.code, state);
        if (firstFailure != null) {
            result.message = firstFailure.message;
        }
        return result;
    }

    /** Read receipts of the given seqs kept on this device, as receipt bodies (seq and times). */
    public List<BodyMessage> queryReceiptStatus(String target, int targetType, List<Long> seqs) {
        List<BodyMessage> result = new ArrayList<>();
        for (MessageRecord record : ReceiptBiz.getInstance(userId).getReceiptStatusBySeqs(target, targetType, seqs)) {
            BodyMessage body = new BodyMessage();
            body.seq = record.seq;
            body.time = record.time;
            body.readTime = record.readTime;
            body.expireTime = record.expireTime;
            result.add(body);
        }
        return result;
    }

    /**
     * Stored messages with minSeq < seq <= maxSeq (a negative minSeq means no lower bound), newest
     * first, at most count of them (count <= 0: all). totalCount is 1 when the page reaches the
     * oldest stored message, else 0.
     */
    public PagedResult queryPage(long minSeq, long maxSeq, int count, String target, int targetType) {
        QueryBuilder<BaseMessage> builder = messages().createQueryBuilder(target, targetType)
                .where(KwaiMsgDao.Properties.Seq.le(maxSeq));
        if (minSeq >= 0) {
            builder.where(KwaiMsgDao.Properties.Seq.gt(minSeq));
        }
        builder.orderDesc(KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.ClientSeq);
        if (count > 0) {
            builder.limit(count);
        }
        List<BaseMessage> items = builder.list();
        boolean reachedOldest = count <= 0 || items.size() < count;
        return new PagedResult(reachedOldest ? 1 : 0, items);
    }

    /** A page of older messages from seq down, gap-aware (MessageBiz.queryMessagesPage). */
    public List<BaseMessage> loadHistory(String target, int targetType, long seq, int count) {
        return messages().queryMessagesPage(target, targetType, seq, count, true,
                KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.ClientSeq);
    }

    /** A page of newer messages from seq up, gap-aware. */
    public List<BaseMessage> loadNewer(String target, int targetType, long seq, int count) {
        return messages().queryMessagesPage(target, targetType, seq, count, false,
                KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.ClientSeq);
    }

    /** Up to count messages below seq, newest first. */
    public List<BaseMessage> loadOlder(String target, int targetType, long seq, int count) {
        return messages().createQueryBuilder(target, targetType)
                .where(KwaiMsgDao.Properties.Seq.lt(seq))
                .orderDesc(KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.ClientSeq)
                .limit(count).list();
    }

    /** Up to count messages with seq at or below seq, newest first. */
    public List<BaseMessage> queryBefore(String target, int targetType, long seq, int count) {
        return messages().createQueryBuilder(target, targetType)
                .where(KwaiMsgDao.Properties.Seq.le(seq))
                .orderDesc(KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.ClientSeq)
                .limit(count).list();
    }

    /**
     * As queryBefore; subBizType names the caller's sub-business, whose messages all live in
     * this user's one store.
     */
    public List<BaseMessage> queryBefore(String target, int targetType, int subBizType, long seq, int count) {
        return queryBefore(target, targetType, seq, count);
    }

    /** Up to count messages with seq at or above seq, oldest first. */
    public List<BaseMessage> queryAfter(String target, int targetType, int subBizType, long seq, int count) {
        return messages().createQueryBuilder(target, targetType)
                .where(KwaiMsgDao.Properties.Seq.ge(seq))
                .orderAsc(KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.ClientSeq)
                .limit(count).list();
    }

    /** Deletes the messages with this clientSeq; posts a change when notify is set. */
    public boolean removeMessage(String target, int targetType, long clientSeq, boolean notify) {
        try {
            List<BaseMessage> found = messages().createQueryBuilder(target, targetType)
                    .where(KwaiMsgDao.Properties.ClientSeq.eq(clientSeq)).list();
            if (found.isEmpty()) {
                return false;
            }
            ImDatabaseManager.getInstance(accountId).getMsgDao().deleteInTx(found);
            if (notify) {
                messages().postChangeEvent(found, 3);
            }
            return true;
        } catch (Exception e) {
            MyLog.e("ConversationDao", e);
            return false;
        }
    }

    public ConversationRecord getConversation(String target, int targetType) {
        return ConversationBiz.getInstance(accountId).findByTarget(target, targetType);
    }

    /** Number of conversations in the category. */
    public int countByCategory(int category) {
        return (int) ConversationBiz.getInstance(accountId).queryByCategory(category).count();
    }

    /**
     * Deletes the conversation; with withMessages its stored messages go too.
     */
    public boolean deleteByTarget(String target, int targetType, boolean withMessages) {
        ConversationRecord record = getConversation(target, targetType);
        if (record == null) {
            record = new ConversationRecord(targetType, target);
        }
        boolean deleted = ConversationBiz.getInstance(accountId).deleteConversations(Collections.singletonList(record));
        if (withMessages) {
            messages().createQueryBuilder(target, targetType).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        return deleted;
    }

    /** The newest conversations of the priority in the category, at most limit. */
    public List<ConversationRecord> queryConversations(int priority, int category, int limit) {
        return ConversationBiz.getInstance(accountId).listLatestByPriority(priority, category, limit);
    }

    /** Same query, for the conversations already stored on this device. */
    public List<ConversationRecord> queryCachedConversations(int priority, int category, int limit) {
        return queryConversations(priority, category, limit);
    }

    /**
     * Conversations of the priority updated before time (newest first, at most limit; exclusive
     * of time when exclusive is set). first is true when the page is full, so more may follow.
     */
    public Pair<Boolean, List<ConversationRecord>> queryConversationsBefore(int priority, long time, int category, int limit, boolean exclusive) {
        List<ConversationRecord> list = ConversationBiz.getInstance(accountId)
                .listByPriorityInTimeRange(priority, 0L, time, category, exclusive, true);
        if (list != null && limit > 0 && list.size() > limit) {
            list = new ArrayList<>(list.subList(0, limit));
        }
        boolean full = list != null && limit > 0 && list.size() >= limit;
        return new Pair<>(full, list);
    }
}

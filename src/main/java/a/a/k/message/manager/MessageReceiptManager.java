/*
 * Keeps per-user read-receipt records for chat messages in a 300-entry LRU cache, keyed by
 * conversation type, conversation id and sequence number. Lookups fall back to ReceiptBiz storage
 * when the cache misses. Three list methods run the same shape of work: an Rx filter picks the
 * message seqs whose receipts must be loaded, then those seqs go to storage or to ConversationDao.
 * saveReceipts converts the returned protos, persists them and refreshes the cache. Instances are
 * made per user through BizDispatcher, while getInstance asks it with a null user id.
 */
package a.a.k.message.manager;

import app.im.client.ConversationDao;
import app.im.db2.ImDatabaseManager;
import app.msg.model.MessageRecord;
import app.msg.request.RecordBatch;
import app.im.storage.ReceiptBiz;
import app.media.message.BaseMessage;
import app.proto.codec.BodyMessage;
import app.util6.CommonUtils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LruCache;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

public final class MessageReceiptManager {
    public static final BizDispatcher<MessageReceiptManager> instanceHolder = new BizDispatcher<MessageReceiptManager>() {
        @Override
        public MessageReceiptManager create(String userId) {
            return new MessageReceiptManager(userId);
        }
    };
    public final LruCache<String, MessageRecord> receiptCache = new LruCache<String, MessageRecord>(300);
    public final String userId;

    private MessageReceiptManager(final String userId) {
        this.userId = userId;
    }

    /**
     * Delegates to buildReceipt with the given seq, conversation and isFromOther flag.
     */
    public static MessageRecord createReceipt(MessageReceiptManager manager, long seq, String conversationID,
                                              int conversationType, int sendStatus, boolean isFromOther) {
        return manager.buildReceipt(seq, conversationID, conversationType, isFromOther);
    }

    public static MessageReceiptManager getInstance() {
        return instanceHolder.get(null);
    }

    /**
     * Copies only seq, time, readTime and expireTime; callers must set type and sessionId before
     * the record is cached or saved.
     */
    public static MessageRecord fromProto(final BodyMessage msg) {
        final MessageRecord receipt = new MessageRecord();
        receipt.seq = msg.seq;
        receipt.time = msg.time;
        receipt.readTime = msg.readTime;
        receipt.expireTime = msg.expireTime;
        return receipt;
    }

    /**
     * Plain concatenation with no separator, e.g. type 1, id "abc", seq 42 gives "1abc42".
     */
    public static String buildCacheKey(final int type, final String id, final long seq) {
        return String.valueOf(type) + id + String.valueOf(seq);
    }

    /**
     * Loads stored receipts for the messages that need them and puts the results into the cache.
     * The method writes to storage and the event bus nowhere and returns nothing.
     */
    public final void attachReceiptsFromDb(final String conversationID, final int conversationType, final List<BaseMessage> msgList) {
        final List<Long> seqList = Observable.fromIterable(msgList)
                .filter(new Predicate<BaseMessage>() {
                    @Override
                    public boolean test(BaseMessage baseMessage) {
                        MessageRecord cacheReceipt = receiptCache.get(buildCacheKey(conversationType, conversationID, baseMessage.sortSeq));
                        // Another user's message needs loading only when it has no cached receipt.
                        // Your own message needs loading when it has none, or when its receipt has
                        // a non-zero readTime and is not recent.
                        if (isFromOtherUser(baseMessage)) {
                            if (cacheReceipt == null) {
                                createReceipt(MessageReceiptManager.this, baseMessage.sortSeq, baseMessage.conversationId, baseMessage.conversationType, baseMessage.sendStatus, false);
                            }
                            if (cacheReceipt != null) {
                                return false;
                            }
                            return true;
                        } else if (cacheReceipt == null) {
                            return true;
                        } else {
                            if (cacheReceipt.readTime != 0 && !isRecentlySent(cacheReceipt.expireTime)) {
                                return true;
                            }
                            return false;
                        }
                    }
                }).map(new Function<BaseMessage, Long>() {
                    @Override
                    public Long apply(BaseMessage baseMessage) {
                        return baseMessage.sortSeq;
                    }
                }).toList().blockingGet();
        List<MessageRecord> receiptList = ReceiptBiz.getInstance(userId).getReceiptStatusBySeqs(conversationID, conversationType, seqList);
        if (CommonUtils.isCollectionEmpty(receiptList)) {
            MyLog.d("KwaiMessageReceiptManager.attachReceiptFromDb return null.");
            return;
        }
        Map<Long, MessageRecord> map = new HashMap<>();
        for (MessageRecord receipt : receiptList) {
            map.put(receipt.seq, receipt);
        }
        // Only messages whose sortSeq matched a stored record are cached; the others keep whatever
        // the cache held.
        for (BaseMessage msg : msgList) {
            if (map.containsKey(msg.sortSeq)) {
                MessageRecord receipt2 = map.get(msg.sortSeq);
                receiptCache.put(buildCacheKey(conversationType, conversationID, msg.sortSeq), receipt2);
            }
        }
    }

    @SuppressLint({"CheckResult"})
    @NonNull
    public final List<MessageRecord> fetchReceipts(final String conversationID, final int conversationType, List<BaseMessage> msgList) {
        final List<MessageRecord> result = new ArrayList<>();
        if (!CommonUtils.isUserLoggedIn()) {
            MyLog.e("KwaiMessageReceiptManager", "not login when fetchReceiptMessagesStatus.");
            return result;
        } else if (!NetworkUtils.hasNetwork(KwaiSignalManager.getInstance().getApplication())) {
            MyLog.e("KwaiMessageReceiptManager", "no network when fetchReceiptMessagesStatus.");
            return result;
        } else {
            List<Long> seqs = Observable.fromIterable(msgList)
                    .filter(new Predicate<BaseMessage>() {
                        @Override
                        public boolean test(BaseMessage baseMessage) {
                            MessageRecord receipt = getOrLoadReceipt(MessageReceiptManager.this, conversationID, conversationType, baseMessage.sortSeq);
                            // Receipts for other users' messages are never queried remotely; a
                            // missing one is replaced by a placeholder from buildReceipt with
                            // isFromOther false, so readTime 1 and expireTime Long.MIN_VALUE.
                            if (isFromOtherUser(baseMessage)) {
                                result.add(receipt == null ? createReceipt(MessageReceiptManager.this, baseMessage.sortSeq, baseMessage.conversationId, baseMessage.conversationType, baseMessage.sendStatus, false) : receipt);
                                return false;
                            } else if (receipt == null) {
                                return true;
                            } else {
                                // Own receipts that are unread or recent are returned as they are;
                                // read and older ones are queried again.
                                if (receipt.readTime == 0 || isRecentlySent(receipt.expireTime)) {
                                    result.add(receipt);
                                    return false;
                                }
                                return true;
                            }
                        }
                    }).map(new Function<BaseMessage, Long>() {
                        @Override
                        public Long apply(BaseMessage baseMessage) {
                            return baseMessage.sortSeq;
                        }
                    }).toList().blockingGet();
            // The remote query and save run only when at least one seq survived the filter.
            if (!CommonUtils.isCollectionEmpty(seqs)) {
                List<BodyMessage> receipts = ConversationDao.getInstance(userId).queryReceiptStatus(conversationID, conversationType, seqs);
                result.addAll(saveReceipts(receipts, conversationID, conversationType));
            }
            CommonUtils.createBuilder("fetchReceipt").append(result.toString()).toString();
            return result;
        }
    }

    /**
     * Caches the receipt before anything else, so the cache is updated even when persisting fails.
     * With postToEventBus false it returns true when ReceiptBiz hands back a different object than
     * it was given. Otherwise it writes through the receipt DAO, counts a result above 0 as saved,
     * and only then posts a receipt event with code 2.
     */
    public boolean saveReceipt(MessageRecord receipt, boolean postToEventBus) {
        receiptCache.put(buildCacheKey(receipt.type, receipt.sessionId, receipt.seq), receipt);
        boolean saved = false;
        if (!postToEventBus) {
            return ReceiptBiz.getInstance(userId).saveReceipt(receipt, true) != receipt;
        }
        ReceiptBiz receiptBiz = ReceiptBiz.getInstance(userId);
        if (ImDatabaseManager.getInstance(receiptBiz.ownerId).getReceiptDao().insertOrReplace(receipt) > 0) {
            saved = true;
        }
        if (saved) {
            receiptBiz.postReceiptEvent(Collections.singletonList(receipt), 2);
        }
        return saved;
    }

    @NonNull
    public final List<MessageRecord> saveReceipts(List<BodyMessage> receiptMessages, String conversationID, int conversationType) {
        List<MessageRecord> result = new ArrayList<>();
        for (BodyMessage msg : receiptMessages) {
            MessageRecord receipt = fromProto(msg);
            receipt.type = conversationType;
            receipt.sessionId = conversationID;
            result.add(ReceiptBiz.getInstance(userId).saveReceipt(receipt, false));
            receiptCache.put(buildCacheKey(conversationType, conversationID, msg.seq), receipt);
        }
        return result;
    }

    /**
     * Unlike fetchReceipts, the receipts it queries here are exactly own-message receipts that are
     * missing, unread or recent; other users' messages are skipped. The fresh results are
     * published as a RecordBatch only when the save produced at least one.
     */
    public final void fetchAndPublishReceipts(final String conversationID, final int conversationType, List<BaseMessage> msgList) {
        List<Long> seqs = Observable.fromIterable(msgList)
                .filter(new Predicate<BaseMessage>() {
                    @Override
                    public boolean test(BaseMessage baseMessage) {
                        MessageRecord cacheReceipt = getOrLoadReceipt(MessageReceiptManager.this, conversationID, conversationType, baseMessage.sortSeq);
                        if (isFromOtherUser(baseMessage)) {
                            return false;
                        }
                        if (cacheReceipt == null) {
                            return true;
                        }
                        if (cacheReceipt.readTime == 0 || isRecentlySent(cacheReceipt.expireTime)) {
                            return true;
                        }
                        return false;
                    }
                }).map(new Function<BaseMessage, Long>() {
                    @Override
                    public Long apply(BaseMessage baseMessage) {
                        return baseMessage.sortSeq;
                    }
                }).toList().blockingGet();
        if (!CommonUtils.isCollectionEmpty(seqs)) {
            List<BodyMessage> receiptMsgList = ConversationDao.getInstance(userId).queryReceiptStatus(conversationID, conversationType, seqs);
            List<MessageRecord> receipts = saveReceipts(receiptMsgList, conversationID, conversationType);
            if (!CommonUtils.isCollectionEmpty(receipts)) {
                EventBus.getDefault().post(new RecordBatch(receipts));
            }
        }
    }

    /**
     * Placeholder marks: another user's message gets time 1 and expireTime Long.MAX_VALUE, your
     * own gets readTime 1 and expireTime Long.MIN_VALUE.
     */
    public final MessageRecord buildReceipt(long seq, String conversationID, int conversationType, boolean isFromOther) {
        MessageRecord receipt = new MessageRecord(conversationID, conversationType, seq);
        receipt.expireTime = isFromOther ? Long.MAX_VALUE : Long.MIN_VALUE;
        if (isFromOther) {
            receipt.time = 1;
        } else {
            receipt.readTime = 1;
        }
        return receipt;
    }

    /**
     * A storage hit is returned but not put into the cache, so the next call for the same key
     * reads storage again.
     */
    public static MessageRecord getOrLoadReceipt(MessageReceiptManager manager, String conversationID, int conversationType, long seq) {
        MessageRecord receipt = manager.receiptCache.get(buildCacheKey(conversationType, conversationID, seq));
        return receipt != null ? receipt : ReceiptBiz.getInstance(manager.userId).getReceiptStatus(conversationID, conversationType, seq);
    }

    public static boolean isFromOtherUser(BaseMessage msg) {
        // TextUtils.equals treats two nulls as equal, so a null senderId counts as the current
        // user only when the client user id is also null.
        return !TextUtils.equals(msg.senderId, KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
    }

    /**
     * True within 1000 ms after expireTime or for any future expireTime: with now 10000, 9500
     * gives 500 (recent) and 8000 gives 2000 (not). Long.MIN_VALUE makes the subtraction wrap to a
     * negative number, which also counts as recent.
     */
    public final boolean isRecentlySent(long expireTime) {
        return System.currentTimeMillis() - expireTime < 1000;
    }
}

/*
 * Forwards a list of messages into another conversation as one asynchronous RxJava chain, with one
 * dispatcher per business id built through DISPATCHER. forward validates the list with
 * checkLegality in mode 0 and writes hidden local copies into the target conversation through the
 * MessageSender. It then sends clones of those copies through the ConversationDao and copies the
 * server's per-message results back onto the inserted messages, matched by clientSeq through
 * findById. The chain runs on the I/O scheduler, fails after 10 seconds without a result, and
 * reports to the caller on the computation scheduler. The tracked clone list is shared between the
 * send step and the error consumer, so each clientSeq recorded in ExpiringIdTracker before the
 * send is removed again if the chain fails.
 */
package app.msg.forward;

import app.cache.resource.KwaiIMManagerInternal;
import app.cache.resource.MessageFactory;
import app.cache.resource.MessageSender;
import app.file.upload.MessageListUtils;
import app.file.upload.ThreadPools;
import app.im.ConversationRecord;
import app.im.ImMessageListener;
import app.im.ListResultCallback;
import app.im.client.ConversationDao;
import a.a.k.message.manager.ConversationSeqManager;
import a.a.k.message.manager.ExpiringIdTracker;
import app.im.storage.MessageBiz;
import app.media.message.BaseMessage;
import app.proto.codec.EditState;
import app.proto.codec.EventReporter;
import app.util6.CommonUtils;
import conversation.model.ReadState;
import conversation.model.Result;
import conversation.model.SyncException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.sdk.signal.BizDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

/**
 * Holds only the business id; each per-business singleton it uses (MessageBiz,
 * ConversationSeqManager, ConversationDao) is looked up by this id on every call.
 */
public class ForwardDispatcher {
    public final String bizId;

    private ForwardDispatcher(String bizId) {
        this.bizId = bizId;
    }


    /**
     * Instances are built only through this factory, since the constructor is private.
     */
    public static final BizDispatcher<ForwardDispatcher> DISPATCHER = new BizDispatcher<ForwardDispatcher>() {
        @Override
        public ForwardDispatcher create(String bizId) {
            return new ForwardDispatcher(bizId);
        }
    };

    /**
     * Linear search that skips null entries and returns the first match, or null when the list is
     * null or nothing matches; with seqs [5, 7, 7] and clientSeq 7 it returns the second element.
     */
    public final BaseMessage findById(List<BaseMessage> msgList, long clientSeq) {
        if (msgList == null) {
            return null;
        }
        for (BaseMessage msg : msgList) {
            if (msg != null && msg.clientSeq == clientSeq) {
                return msg;
            }
        }
        return null;
    }

    /**
     * The Disposable from subscribe is dropped, so the caller cannot cancel the chain.
     * listResultCallback may be null; when it is given, it is cast to the forward-list callback in
     * three places.
     */
    @SuppressLint({"CheckResult"})
    public void forward(final MessageSender messageSender, final ConversationRecord conversationRecord, List<BaseMessage> msgList, final ListResultCallback listResultCallback) {
        // A CopyOnWriteArrayList because it is filled on the I/O thread in the send step and read
        // by the error consumer on the computation scheduler.
        final List<BaseMessage> tracked = new CopyOnWriteArrayList<>();
        // checkLegality throws SyncException on a bad list, and fromCallable turns that into an
        // error that skips every step and reaches the error consumer with its code; for example,
        // 51 messages give -113.
        Observable.fromCallable(() -> checkLegality(msgList, 0)).flatMap(new Function<List<BaseMessage>, ObservableSource<List<BaseMessage>>>() {
            @Override
            public ObservableSource<List<BaseMessage>> apply(List<BaseMessage> list) throws Exception {
                if (listResultCallback != null) {
                    // listResultCallback must be an KwaiIMManagerInternal.ForwardListCallback, because
                    // any other type fails this cast.
                    ImMessageListener listener = ((KwaiIMManagerInternal.ForwardListCallback) listResultCallback).listener;
                    if (listener != null) {
                        listener.onMessageSent(CommonUtils.isCollectionEmpty(list) ? null : list.get(0));
                    }
                }
                // An empty list ends the chain with error code 10031.
                if (CommonUtils.isCollectionEmpty(list)) {
                    return Observable.error(new SyncException(10031, ""));
                }
                List<BaseMessage> arrayList = new ArrayList<>();
                // nextId is the id for the first rebuilt message, and each later copy takes the
                // next one; three rebuilt messages take nextId, nextId + 1 and nextId + 2.
                long nextId = MessageBiz.getInstance(bizId).nextId();
                ConversationSeqManager seqManager = ConversationSeqManager.getInstance(bizId);
                ReadState readState = seqManager.getReadState(conversationRecord.target, conversationRecord.targetType);
                // Every copy gets the same value 1 + maxSeq from the target's read state, so
                // maxSeq 40 gives 41 for all of them; with no read state the value is 1.
                long maxSeq = 0;
                if (readState != null) {
                    maxSeq = readState.maxSeq;
                }
                Iterator<BaseMessage> iterator = list.iterator();
                while (iterator.hasNext()) {
                    BaseMessage next = iterator.next();
                    // A message is reused as it stands only when its state is 2 and it is already
                    // hidden. Any other message is rebuilt through MessageFactory as a hidden copy
                    // bound to the target conversation.
                    if (next.checkState() != 2 || !next.hidden) {
                        long followingId = nextId + 1;
                        BaseMessage create = MessageFactory.create(MessageListUtils.toCreateParams(next, nextId, 1 + maxSeq));
                        create.hidden = true;
                        create.conversationType = conversationRecord.targetType;
                        create.conversationId = conversationRecord.target;
                        arrayList.add(create);
                        nextId = followingId;
                    } else {
                        arrayList.add(next);
                    }
                }
                // The list returned by insertMessages, not arrayList, is what the send step clones
                // and what doOnNext later updates.
                return Observable.just(messageSender.insertMessages(conversationRecord.target, conversationRecord.targetType, arrayList, true));
            }
        }).flatMap(new Function<List<BaseMessage>, ObservableSource<ForwardResult>>() {
            @Override
            public ObservableSource<ForwardResult> apply(List<BaseMessage> list) throws Exception {
                List<BaseMessage> arrayList = new ArrayList<>();
                for (BaseMessage next : list) {
                    // Each clone is retargeted and marked type 2, and its send time is recorded by
                    // clientSeq before the network call; tracked keeps the clones so that the
                    // error consumer can untrack them.
                    BaseMessage clone = next.clone();
                    clone.conversationId = conversationRecord.target;
                    clone.type = 2;
                    ExpiringIdTracker.getInstance().recordSendTime(clone.clientSeq);
                    tracked.add(clone);
                    arrayList.add(clone);
                }
                if (listResultCallback != null) {
                    ImMessageListener listener = ((KwaiIMManagerInternal.ForwardListCallback) listResultCallback).listener;
                    if (listener != null) {
                        if (!CommonUtils.isCollectionEmpty(list)) {
                            BaseMessage first = list.get(0);
                        }
                        // onStart fires after the clones are built and before the send.
                        listener.onStart();
                    }
                }
                // The response is paired with the inserted list rather than the clones, so later
                // updates land on the inserted objects.
                Result<EditState> sendMessages = ConversationDao.getInstance(bizId).sendMessages(conversationRecord.targetType, arrayList);
                return Observable.just(new ForwardResult(sendMessages, list));
            }
        }).timeout(10000L, TimeUnit.MILLISECONDS).doOnNext(new Consumer<ForwardResult>() {
            @Override
            public void accept(ForwardResult forwardResult) throws Exception {
                // Throwing here turns a missing response into error code 1007 for the error
                // consumer.
                if (forwardResult == null || forwardResult.response == null) {
                    throw new SyncException(1007, "proto result return null");
                }
                Result<EditState> result = forwardResult.response;
                List<BaseMessage> list = forwardResult.messages;
                List<BaseMessage> arrayList = new ArrayList<>();
                // On success, each item with a nonzero clientSeq is matched to an inserted
                // message, which takes the server's stamp, timestamp, send type, priority and
                // status and is marked type 1. Items with no match are skipped.
                if (result.code == 0 && result.value != null) {
                    for (EventReporter attempt : result.value.items) {
                        if (attempt != null && attempt.clientSeq != 0) {
                            BaseMessage msg = findById(list, attempt.clientSeq);
                            if (msg != null) {
                                msg.hidden = true;
                                long stamp = msg.stamp = attempt.stamp;
                                msg.clientSeq = attempt.clientSeq;
                                msg.timestamp = attempt.timestamp;
                                msg.sendType = attempt.sendType;
                                msg.priority = attempt.priority;
                                msg.sendStatus = attempt.sendStatus;
                                msg.type = 1;
                                ConversationSeqManager seqManager = ConversationSeqManager.getInstance(bizId);
                                ReadState readState = seqManager.getReadState(conversationRecord.target, conversationRecord.targetType);
                                if (readState != null) {
                                    // maxSeq only grows: with maxSeq 40 and stamp 45 it becomes
                                    // 45; with stamp 38 it stays 40. The state is saved in both
                                    // cases.
                                    readState.maxSeq = Math.max(stamp, readState.maxSeq);
                                    ConversationSeqManager.getInstance(bizId).saveReadState(readState);
                                }
                                // A clone of the updated message is broadcast, and its send time
                                // is untracked because that send is settled.
                                BaseMessage clone = msg.clone();
                                ExpiringIdTracker.getInstance().removeSendTime(clone.clientSeq);
                                arrayList.add(clone);
                            }
                        }
                    }
                    // dispatchChange is skipped when no item matched.
                    if (!arrayList.isEmpty()) {
                        MessageBiz.getInstance(bizId).dispatchChange(arrayList);
                    }
                    return;
                }
                // On a nonzero code or a missing value, the send times of the inserted messages
                // are untracked. The result still flows on to the success consumer, which reports
                // the code.
                for (BaseMessage baseMessage : list) {
                    if (baseMessage != null) {
                        ExpiringIdTracker.getInstance().removeSendTime(baseMessage.clientSeq);
                    }
                }
            }
        }).subscribeOn(ThreadPools.ioScheduler).observeOn(ThreadPools.computationScheduler).subscribe(new Consumer<ForwardResult>() {
            @Override
            public void accept(ForwardResult forwardResult) throws Exception {
                // Nothing is reported when there is no callback or the list is empty. A failed
                // send goes to onResult with the messages, the code and the message. A successful
                // send does not call onResult; only the listener's onSuccess hears of it, with the
                // first message.
                if (listResultCallback != null && forwardResult.response != null && !CommonUtils.isCollectionEmpty(forwardResult.messages)) {
                    if (forwardResult.response.code != 0 || forwardResult.response.value == null) {
                        listResultCallback.onResult(forwardResult.messages, forwardResult.response.code, forwardResult.response.message);
                        return;
                    }
                    List<BaseMessage> list = forwardResult.messages;
                    ImMessageListener listener = ((KwaiIMManagerInternal.ForwardListCallback) listResultCallback).listener;
                    if (listener != null) {
                        listener.onSuccess(CommonUtils.isCollectionEmpty(list) ? null : list.get(0));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                // Untracks the clientSeq of every clone tracked before the send.
                for (BaseMessage baseMessage : tracked) {
                    if (baseMessage != null) {
                        ExpiringIdTracker.getInstance().removeSendTime(baseMessage.clientSeq);
                    }
                }
                // SyncException codes pass through unchanged: -109 for an empty list, -113 for
                // more than 50 messages, 10031 for an illegal message and 1007 for a null result.
                // Any other throwable, such as the timeout, maps to -1.
                if (listResultCallback != null && th != null) {
                    if (th instanceof SyncException) {
                        SyncException syncException = (SyncException) th;
                        listResultCallback.onResult(null, syncException.errorCode, syncException.errorMessage);
                        return;
                    }
                    listResultCallback.onResult(null, -1, "");
                }
            }
        });
    }

    // Returns the list when every message may be forwarded; mode 0 also limits the count and rejects type 3,
    // mode 1 rejects messages in state 2 or 0.
    public List<BaseMessage> checkLegality(List<BaseMessage> msgList, int mode) throws Exception {
        ValidationResult checkResult = null;
        if (CommonUtils.isCollectionEmpty(msgList)) {
            checkResult = new ValidationResult(-109, "message list is empty");
        } else if (mode == 0 && (msgList.size() > 50 || msgList.size() < 1)) {
            checkResult = new ValidationResult(-113, "\u8f6c\u53d1\u6d88\u606f\u6761\u6570\u8d85\u8fc7\u9650\u5236\u8303\u56f4");
        } else {
            // Checking stops at the first offending message. The order is conversation id, then
            // types 100, 200, 11 and 10 in any mode, then the mode-specific rules.
            for (BaseMessage msg : msgList) {
                if (TextUtils.isEmpty(msg.conversationId)) {
                    checkResult = new ValidationResult(10031, "\u8f6c\u53d1\u6d88\u606f\u7684\u4f1a\u8bdd\u4e0d\u5408\u6cd5");
                    break;
                }
                int msgType = msg.type;
                if (100 == msgType || 200 == msgType || 11 == msgType || 10 == msgType) {
                    checkResult = new ValidationResult(10031,
                            "\u8f6c\u53d1\u6d88\u606f\u4e2d\u5305\u542b\u4e0d\u5408\u6cd5\u6d88\u606f\u7c7b\u578b");
                    break;
                }
                if (mode == 0 && 3 == msgType) {
                    checkResult = new ValidationResult(10031,
                            "\u8f6c\u53d1\u6d88\u606f\u4e2d\u5305\u542b\u8bed\u8a00\u6d88\u606f\u7c7b\u578b");
                    break;
                }
                if (mode == 1 && (msg.checkState() == 2 || msg.checkState() == 0)) {
                    checkResult = new ValidationResult(10031,
                            "\u8f6c\u53d1\u6d88\u606f\u4e2d\u4e0d\u80fd\u5305\u542b\u672a\u53d1\u9001\u6210\u529f\u7684\u6d88\u606f");
                    break;
                }
            }
            if (checkResult == null) {
                checkResult = new ValidationResult(0, null);
            }
        }
        // Code 0 returns the same list object. Any other code is thrown as a SyncException that
        // carries the code and the message.
        int code = checkResult.code;
        if (code == 0) {
            return msgList;
        }
        throw new SyncException(code, checkResult.message);
    }

    /**
     * Code 0 with a null message means the list passed; any other code is an error with its
     * message.
     */
    public static class ValidationResult {
        public String message;
        @NonNull
        public int code;

        public ValidationResult(int code, String message) {
            this.message = message;
            this.code = code;
        }
    }

    /**
     * Carries the send response, together with the inserted messages it refers to, from the send
     * step through doOnNext to the final consumer; doOnNext mutates those messages in place.
     */
    public static class ForwardResult {
        public Result<EditState> response;
        public List<BaseMessage> messages;

        public ForwardResult(Result<EditState> result, List<BaseMessage> list) {
            this.response = result;
            this.messages = list;
        }
    }

}

/*
 * Sends messages for one conversation, identified by userId, targetType and targetId, and keeps a
 * MessageCache of its messages in step with local storage. sendMessage and insertAndSendMessage
 * each build an RxJava Observable that runs on the io scheduler. Messages are first stored through
 * insertMessage, media tasks are uploaded by uploadAndSendMedia, and performSend finally hands
 * each message to ConversationDao. Progress and results travel as ScaledSize events or
 * SendException errors to SendObserver, which relays them to an ImMessageListener on the
 * computation scheduler. loadMessages pages older or newer history and sets historyCursor on its
 * first call, and handle applies change events for this conversation to the cache before
 * forwarding them to listener.
 */
package app.cache.resource;

import a.a.k.message.manager.ConversationSeqManager;
import app.file.upload.MessageListUtils;
import app.file.upload.ThreadPools;
import app.file.upload.UriCache;
import app.im.ConversationRecord;
import app.im.ImMessageListener;
import app.im.ResultHandler;
import app.im.client.ConversationDao;
import app.im.client.MessageSdkClient;
import app.im.db2.ImDatabaseManager;
import app.im.storage.MessageBiz;
import app.media.message.BaseMessage;
import app.util6.CommonUtils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;

import conversation.model.PagedResult;
import conversation.model.ReadState;
import conversation.model.SeqRange;
import conversation.model.SyncResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import im.callback.SignalException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

/**
 * Acts as a ResultHandler itself, so storage change events for any conversation arrive in handle
 * and are filtered there.
 */
public class MessageSender extends ResultHandler {
    /**
     * Shared results whose first element tells whether more messages may exist; the lists are
     * immutable, so the loaders check for emptiness before filtering them.
     */
    public static final Pair<Boolean, List<BaseMessage>> EMPTY_HAS_MORE = new Pair<>(true, Collections.emptyList());
    public static final Pair<Boolean, List<BaseMessage>> EMPTY_NO_MORE = new Pair<>(false, Collections.emptyList());
    @Deprecated
    public ResultHandler listener;
    public final MessageCache messageCache = new MessageCache();
    /**
     * Stays -1 until the first loadMessages call stores the read seq or the latest cached seq
     * here. Newer-message loads start from it when fromSeq is negative.
     */
    public long historyCursor = -1;
    /**
     * Read and raised only inside handle, where a positive value makes events newer than the cache
     * be held back.
     */
    public long lastNotifiedSeq = -1;
    public final String targetId;
    public final int targetType;
    public final String userId;
    /**
     * Ensures that only one ConversationDao send runs at a time for this sender.
     */
    public final Object sendLock = new Object();
    /**
     * Guards insertMessage and insertMessages, so that remind-body setup, the database insert and
     * the cache update happen as one step.
     */
    public final Object insertLock = new Object();
    /**
     * Written through setHasReachedEnd, which mirrors the value into messageCache.writeEnabled.
     */
    public volatile boolean hasReachedEnd = false;
    /**
     * Set once loadHistory returns nothing or a top-up query fails. After that, older loads skip
     * loadHistory and use the plain page query.
     */
    public volatile boolean fetchExhausted = false;
    /**
     * The first loadHistory page is never topped up with queryPage; every later short page is.
     */
    public volatile boolean firstPage = true;

    /**
     * The first argument is not stored.
     */
    public MessageSender(String str, String userId, int targetType, String targetId) {
        this.userId = userId;
        this.targetId = targetId;
        this.targetType = targetType;
    }

    /**
     * Static forwarders that let the anonymous subscribers, the upload listener and
     * MultiFileUploadCallback reach the instance send steps.
     */
    public static void performSendOf(MessageSender messageSender, BaseMessage baseMessage, ObservableEmitter<ScaledSize> emitter) {
        messageSender.performSend(baseMessage, emitter);
    }

    public static void insertThenSendOf(MessageSender messageSender, BaseMessage baseMessage, ObservableEmitter<ScaledSize> emitter) {
        messageSender.insertThenSend(baseMessage, emitter);
    }

    public int getTargetType() {
        return this.targetType;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public static void prepareAndSendMediaOf(MessageSender messageSender, FileTask fileTask, ObservableEmitter<ScaledSize> emitter) {
        messageSender.prepareAndSendMedia(fileTask, emitter);
    }

    /**
     * Subscribes at once. A null message fails with -109, a FileTask goes through
     * prepareAndSendMedia, which checks its path, inserts it, uploads it and then sends it, and
     * any other message is inserted and then sent.
     */
    public void sendMessage(final BaseMessage baseMessage, final ImMessageListener imMessageListener) {
        Observable.create(new ObservableOnSubscribe<ScaledSize>() {
            @Override
            public void subscribe(ObservableEmitter<ScaledSize> emitter) throws Exception {
                if (baseMessage == null) {
                    emitter.onError(new SendException(-109, "msg is null"));
                } else if (baseMessage instanceof FileTask) {
                    prepareAndSendMediaOf(MessageSender.this, (FileTask) baseMessage, emitter);
                } else {
                    insertThenSendOf(MessageSender.this, baseMessage, emitter);
                }
            }
        }).subscribeOn(ThreadPools.ioScheduler).observeOn(ThreadPools.computationScheduler).subscribe(new SendObserver(this.userId, baseMessage, imMessageListener));
    }

    /**
     * Differs from sendMessage in two ways: the message is put into the cache before it is
     * inserted, and a FileTask is inserted without the path preparation of prepareAndSendMedia.
     */
    public void insertAndSendMessage(final BaseMessage baseMessage, final ImMessageListener imMessageListener) {
        Observable.create(new ObservableOnSubscribe<ScaledSize>() {
            @Override
            public void subscribe(ObservableEmitter<ScaledSize> emitter) throws Exception {
                if (baseMessage == null) {
                    emitter.onError(new SendException(-109, "msg is null"));
                    return;
                }
                // Makes the message visible in the cache before the database insert. insertMessage
                // with notify true stores the inserted copy again.
                MessageSender.this.messageCache.store(baseMessage, true, false);
                if (baseMessage instanceof FileTask) {
                    FileTask fileTask = (FileTask) baseMessage;
                    if (insertMessage(fileTask, true) == null) {
                        emitter.onError(new SendException(-110, "message is inserted Failedis"));
                        return;
                    } else {
                        uploadAndSendMedia(fileTask, emitter);
                        return;
                    }
                }
                insertThenSendOf(MessageSender.this, baseMessage, emitter);
            }
        }).subscribeOn(ThreadPools.ioScheduler).observeOn(ThreadPools.computationScheduler).subscribe(new SendObserver(this.userId, baseMessage, imMessageListener));
    }

    /**
     * Emits event 0 first, which SendObserver turns into onMessageSent. It then sends through
     * ConversationDao and, on code 0, copies the seq, clientSeq, time, sender, priority and
     * category assigned by the send into the message. Success ends with progress 100 and
     * completion; any other code becomes a SendException.
     */
    public final void performSend(@NonNull BaseMessage baseMessage, ObservableEmitter<ScaledSize> emitter) {
        emitter.onNext(new ScaledSize(0));
        SyncResult syncResult;
        // Holding the lock only around the DAO call keeps sends for this conversation serial
        // without blocking the event emission.
        synchronized (this.sendLock) {
            syncResult = ConversationDao.getInstance(this.userId).sendMessage(baseMessage, emitter);
        }
        MyLog.d("KwaiChatManager", "after send:" + baseMessage.toLogString());
        int resultCode = syncResult.code;
        if (resultCode == 0) {
            SyncResult.SentInfo sentInfo = syncResult.sentInfo;
            // A successful result without sent info leaves the message fields as they were but
            // still completes.
            if (sentInfo != null) {
                baseMessage.sortSeq = sentInfo.seq;
                baseMessage.clientSeq = sentInfo.clientSeq;
                baseMessage.timestamp = sentInfo.sentTime;
                baseMessage.senderId = sentInfo.sender;
                baseMessage.priority = sentInfo.priority;
                baseMessage.category = sentInfo.category;
            }
            emitter.onNext(new ScaledSize(2, 100.0f));
            emitter.onComplete();
        } else if (24100 == resultCode) {
            // this code carries its error text in the raw data when there is any
            byte[] errorData = syncResult.payload;
            emitter.onError(new SendException(resultCode, errorData == null || errorData.length == 0 ? syncResult.message : new String(syncResult.payload)));
        } else {
            emitter.onError(new SendException(resultCode, syncResult.message));
        }
    }

    /**
     * Sends the instance returned by the insert, not the argument, so any fields the DAO set on it
     * travel with the send. A failed insert reports -110 and sends nothing.
     */
    public final void insertThenSend(@NonNull BaseMessage baseMessage, ObservableEmitter<ScaledSize> emitter) {
        MyLog.d("KwaiChatManager", "before any:" + baseMessage.toLogString());
        BaseMessage inserted = insertMessage(baseMessage, true);
        if (inserted == null) {
            emitter.onError(new SendException(-110, "message is inserted Failedis"));
        } else {
            performSend(inserted, emitter);
        }
    }

    /**
     * With notify false, the message is stored but not put into messageCache.
     */
    public final BaseMessage insertMessage(@NonNull BaseMessage baseMessage, boolean notify) {
        // The user id is stamped outside the lock, so it is set even when the insert later fails.
        baseMessage.setUserId(this.userId);
        synchronized (this.insertLock) {
            // Each call appends another type-4 remind body, creating the reminder first if it is
            // absent.
            if (baseMessage.needsRemindBody()) {
                if (baseMessage.reminder == null) {
                    baseMessage.reminder = new KwaiReminder();
                }
                KwaiRemindBody body = new KwaiRemindBody();
                body.type = 4;
                baseMessage.reminder.bodies.add(body);
            }
            // messages in state 2 get a fixed placeholder seq
            if (2 == baseMessage.type) {
                baseMessage.sortSeq = -2147389650L;
            }
            // A null result means the insert failed, and the send paths turn that into error -110.
            // Only a non-null result with notify true reaches the cache.
            BaseMessage inserted = ConversationDao.getInstance(this.userId).insertMessage(baseMessage, notify);
            MyLog.d("KwaiChatManager", "after insert:" + baseMessage.toLogString());
            if (inserted != null && notify) {
                this.messageCache.store(inserted, true, false);
            }
            return inserted;
        }
    }

    /**
     * Stores a batch for the given target, which may differ from this sender's conversation. A
     * null or empty list is returned unchanged. Null elements get no preparation but are still
     * passed in the list to the DAO.
     */
    public List<BaseMessage> insertMessages(String target, int targetType, @NonNull List<BaseMessage> list, boolean notify) {
        if (CommonUtils.isCollectionEmpty(list)) {
            return list;
        }
        for (BaseMessage baseMessage : list) {
            if (baseMessage != null) {
                baseMessage.setUserId(this.userId);
                if (baseMessage.needsRemindBody()) {
                    if (baseMessage.reminder == null) {
                        baseMessage.reminder = new KwaiReminder();
                    }
                    KwaiRemindBody body = new KwaiRemindBody();
                    body.type = 4;
                    baseMessage.reminder.bodies.add(body);
                }
            }
        }
        List<BaseMessage> inserted;
        synchronized (this.insertLock) {
            inserted = ConversationDao.getInstance(this.userId).insertMessages(target, targetType, list, notify);
            // The cache is updated only when notify is set and the DAO returned something.
            if (!CommonUtils.isCollectionEmpty(inserted) && notify) {
                this.messageCache.storeAll(inserted);
            }
        }
        return inserted;
    }

    /**
     * Only conversation type 4 is looked up. The first group row matching groupId and the current
     * client app id counts as membership when its memberStatus is 4. The flag is passed on to
     * UploadManager.upload.
     */
    public final boolean isGroupMember(String groupId, int conversationType) {
        if (conversationType != 4) {
            return false;
        }
        List<KwaiGroupInfo> list = ImDatabaseManager.getInstance(this.userId).getGroupInfoDao().queryBuilder().where(KwaiGroupInfoDao.Properties.GroupId.eq(groupId), KwaiGroupInfoDao.Properties.AppId.eq(KwaiSignalManager.getInstance().getClientAppInfo().getAppId())).list();
        return list != null && list.size() > 0 && list.get(0).memberStatus == 4;
    }

    /**
     * Follows one of three paths. A MapFileTask uploads each file of its map, a FileTask whose
     * path is not local is sent at once at 95, and a local FileTask is uploaded first and sent
     * from the listener's onSuccess.
     */
    public final void uploadAndSendMedia(@NonNull final FileTask fileTask, final ObservableEmitter<ScaledSize> emitter) {
        if (fileTask instanceof MapFileTask) {
            final MapFileTask mapFileTask = (MapFileTask) fileTask;
            UploadManager.instance.setProgress(mapFileTask, 0.0f);
            emitter.onNext(new ScaledSize(2, 0.0f));
            Map<String, File> fileMap = mapFileTask.getFileMap();
            // An empty file map has nothing to upload, so the task jumps straight to 95 and is
            // sent.
            if (fileMap.size() != 0) {
                int i = 0;
                // Each upload blocks until its callback completes fileEmitter, so files go one at
                // a time in keySet order. The final send is started by MultiFileUploadCallback
                // when the last slice reaches 100, not by this loop.
                for (final String fileKey : fileMap.keySet()) {
                    // Disposal is checked between files, so a cancelled send stops before the next
                    // upload.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    final File file = fileMap.get(fileKey);
                    // each file covers an equal share of the progress
                    final float progressScale = 1.0f / fileMap.size();
                    // Each file covers an equal slice of the 0–100 scale. With 4 files, progressScale is
                    // 0.25 and the starts are 0, 25, 50 and 75.
                    final float baseProgress = (i * 100.0f) / fileMap.size();
                    // A null entry is skipped but i still advances, so its slice of the progress
                    // is never reported.
                    if (file != null) {
                        final boolean isGroupMember = isGroupMember(mapFileTask.conversationId, mapFileTask.conversationType);
                        UriCache.INSTANCE.putUri(mapFileTask, fileKey, Uri.fromFile(file));
                        // Errors of the per-file Observable are only logged; upload failures reach
                        // the caller through sendEmitter inside the callback.
                        Observable.create(fileEmitter -> UploadManager.upload(this.userId, mapFileTask.conversationId, mapFileTask.conversationType, isGroupMember, file.getAbsolutePath(),
                                new MultiFileUploadCallback(this, baseProgress, progressScale, mapFileTask, emitter, file, fileEmitter, fileKey))).blockingSubscribe(new NoopConsumer(), MyLog::e);
                    }
                    i++;
                }
                // Returns without ending the emitter, because the callbacks end it.
                return;
            }
            emitter.onNext(new ScaledSize(2, 95.0f));
            performSend(mapFileTask, emitter);
            return;
        }
        // A path that is not local is treated as already uploaded and is sent directly.
        boolean isLocalPath = ResourceConfigManager.isLocalPath(fileTask.getPath2());
        if (!isLocalPath) {
            emitter.onNext(new ScaledSize(2, 95.0f));
            performSend(fileTask, emitter);
            return;
        }
        final boolean isGroupMember2 = isGroupMember(fileTask.conversationId, fileTask.conversationType);
        UriCache.INSTANCE.putUri(fileTask, Uri.parse(fileTask.getPath2()));
        UploadManager.instance.setProgress(fileTask, 0.0f);
        emitter.onNext(new ScaledSize(2, 0.0f));
        UploadManager.upload(this.userId, fileTask.conversationId, fileTask.conversationType, isGroupMember2, fileTask.getPath2(), new UploadManager.UploadProgressListener() {
            @Override
            public void onStart() {
                UploadCallbackUtil.attachCallback(this);
            }

            // Clears progress, the pending upload and the pending id, persists type 2 (the type
            // that insertMessage gives a placeholder seq), and fails the send with the upload
            // error code.
            public final void onUploadFailed(int errorCode) {
                UploadManager.instance.removeProgress(fileTask);
                UploadManager.removePending(fileTask.getPath2());
                MessageSdkClient.removePendingId(fileTask.clientSeq);
                fileTask.type = 2;
                ConversationDao.getInstance(MessageSender.this.userId).updateMessage(fileTask);
                emitter.onError(new SendException(errorCode, ""));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // If the uploaded result cannot be applied as the path, the upload is treated
                    // as failed with -103.
                    fileTask.setPath(result);
                } catch (Exception e) {
                    onUploadFailed(-103);
                    MyLog.e(e);
                    return;
                }
                UploadManager.instance.removeProgress(fileTask);
                UploadManager.removePending(fileTask.getPath2());
                // Refreshes the cached copy so it carries the uploaded path before the message is
                // sent.
                MessageSender.this.messageCache.store(fileTask, true, true);
                ConversationDao conversationDao = ConversationDao.getInstance(MessageSender.this.userId);
                MessageBiz.getInstance(conversationDao.userId).updateMessage(fileTask, false);
                emitter.onNext(new ScaledSize(2, 95.0f));
                MessageSender.performSendOf(MessageSender.this, fileTask, emitter);
            }

            @Override
            public void onProgress(float uploadProgress) {
                // Scales upload progress into 0 to 95, leaving the rest for the send. For example,
                // an upload at 50 is reported as 47.5.
                float progress = uploadProgress * 0.95f;
                UploadManager.instance.setProgress(fileTask, progress);
                emitter.onNext(new ScaledSize(2, progress));
            }

            @Override
            public void onError(int errorCode) {
                onUploadFailed(errorCode);
            }

            @Override
            public void onFinish() {
                // RxJava's create emitter reports disposed once onComplete or onError has run, so
                // -112 is raised only when the upload ends with no result having reached the
                // emitter.
                UploadManager.instance.removeProgress(fileTask);
                UploadManager.removePending(fileTask.getPath2());
                if (!emitter.isDisposed()) {
                    emitter.onError(new SendException(-112, ""));
                }
            }
        });
    }

    /**
     * Routes send events to the listener. Every callback is skipped when the listener is null,
     * except the pending-id cleanup in onError.
     */
    public static class SendObserver implements Observer<ScaledSize> {
        public final ImMessageListener callback;
        public final BaseMessage message;

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        /**
         * The first argument is not stored.
         */
        public SendObserver(String str, BaseMessage baseMessage, ImMessageListener imMessageListener) {
            this.callback = imMessageListener;
            this.message = baseMessage;
        }

        @Override
        public void onNext(ScaledSize scaledSize) {
            Log.e("SendMsgObserver", "onNext, eventType = " + scaledSize.width + " , ThreadName = " + Thread.currentThread().getName());
            ImMessageListener imMessageListener = this.callback;
            if (imMessageListener != null) {
                int i = scaledSize.width;
                if (i == 0) {
                    imMessageListener.onMessageSent(this.message);
                } else if (i != 1) {
                    if (i == 2) {
                        BaseMessage baseMessage = this.message;
                        if (baseMessage instanceof FileTask) {
                            imMessageListener.onProgress((FileTask) baseMessage, scaledSize.scale);
                        }
                    }
                } else {
                    imMessageListener.onStart();
                }
            }
        }

        @Override
        public void onError(Throwable th) {
            Log.e("SendMsgObserver", "send msg onError:" + th.getMessage() + " , ThreadName = " + Thread.currentThread().getName());
            // The pending id is dropped on every error, whether or not a listener is set.
            MessageSdkClient.removePendingId(this.message.clientSeq);
            ImMessageListener imMessageListener = this.callback;
            if (imMessageListener != null) {
                // SendException keeps its own code and text. Any other throwable is reported as
                // -103 with its message.
                if (th instanceof SendException) {
                    SendException sendException = (SendException) th;
                    imMessageListener.onFailed(this.message, sendException.code, sendException.message);
                    return;
                }
                imMessageListener.onFailed(this.message, -103, th.getMessage());
            }
        }

        @Override
        public void onComplete() {
            Log.e("SendMsgObserver", "onComplete, ThreadName = " + Thread.currentThread().getName());
            ImMessageListener imMessageListener = this.callback;
            if (imMessageListener != null) {
                imMessageListener.onSuccess(this.message);
            }
        }
    }

    /**
     * A task that already has path2 is inserted directly. Otherwise checkCurrentFile must produce
     * filePath; if it stays null, nothing is inserted and the send fails with -110.
     */
    public final void prepareAndSendMedia(@NonNull FileTask fileTask, ObservableEmitter<ScaledSize> emitter) {
        BaseMessage baseMessage;
        if (!TextUtils.isEmpty(fileTask.getPath2())) {
            baseMessage = insertMessage(fileTask, true);
        } else {
            fileTask.checkCurrentFile();
            if (fileTask.filePath == null) {
                baseMessage = null;
            } else {
                // Clears any pending upload entries for the task's files before the new insert and
                // upload.
                if (fileTask instanceof MapFileTask) {
                    for (File file : ((MapFileTask) fileTask).getFileMap().values()) {
                        UploadManager.removePending(file.getAbsolutePath());
                    }
                }
                // filePath is parsed as a Uri and turned into an absolute file path before it is
                // cleared.
                UploadManager.removePending(new File(Uri.parse(fileTask.filePath).getPath()).getAbsolutePath());
                baseMessage = insertMessage(fileTask, true);
            }
        }
        if (baseMessage == null) {
            emitter.onError(new SendException(-110, "message is inserted Failedis"));
        } else {
            uploadAndSendMedia(fileTask, emitter);
        }
    }

    /**
     * Takes the larger of the max of the first interval range and the sortSeq of the first pending
     * message, using -1 for either one that is empty. For example, a range max of 120 and a
     * pending seq of 125 give 125.
     */
    public long getLatestSeq() {
        MessageCache messageCache = this.messageCache;
        MessageCache.IntervalList rangeSet = messageCache.intervals;
        List<SeqRange> ranges = rangeSet.ranges;
        long rangeMax = ranges != null && !ranges.isEmpty() ? rangeSet.ranges.get(0).getMax() : -1L;
        List<BaseMessage> recentMessages = messageCache.pending;
        return Math.max(rangeMax, recentMessages != null && !recentMessages.isEmpty() ? messageCache.pending.get(0).sortSeq : -1L);
    }

    /**
     * Returns the cache's own sorted list, not a copy; a null list becomes an immutable empty one.
     */
    public List<BaseMessage> getCachedMessages() {
        MessageCache messageCache = this.messageCache;
        if (messageCache != null) {
            List<BaseMessage> messages = messageCache.sorted;
            return messages == null ? Collections.emptyList() : messages;
        }
        return Collections.emptyList();
    }

    public final void setHasReachedEnd(boolean z) {
        // Keeps the cache's writeEnabled equal to hasReachedEnd.
        this.hasReachedEnd = z;
        this.messageCache.writeEnabled = this.hasReachedEnd;
    }

    /**
     * With older true, this loads messages older than fromSeq; a negative fromSeq means from the
     * newest. With older false, it loads messages newer than fromSeq, or from historyCursor when
     * fromSeq is negative. first tells whether more may exist.
     */
    public Pair<Boolean, List<BaseMessage>> loadMessages(long fromSeq, int count, boolean older) {
        Pair<Boolean, List<BaseMessage>> pair;
        if (older) {
            // The -1 makes the cursor exclusive: fromSeq = 50 asks for seqs up to 49.
            long cursor = fromSeq >= 0 ? fromSeq - 1 : Long.MAX_VALUE;
            List<BaseMessage> arrayList = new ArrayList<>();
            boolean hasMore = false;
            // Runs at most 5 rounds. Each round first drains a pending cache interval, or
            // otherwise loads one page at or below cursor, and stops early once count messages are
            // collected or cursor reaches 0.
            for (int round = 0; round < 5; round++) {
                Pair<Boolean, List<BaseMessage>> pair2;
                if (this.messageCache.interval != null) {
                    SeqRange range = this.messageCache.interval;
                    // A pending interval is queried once and cleared whenever totalCount is not
                    // negative. A totalCount of 1 marks the end, and the batch reports more, so
                    // this round skips the history fetch.
                    PagedResult rangePage = ConversationDao.getInstance(this.userId).queryPage(range.getMin(), range.getMax(), 0, this.targetId, this.targetType);
                    if (rangePage.totalCount >= 0) {
                        this.messageCache.resetInterval();
                        if (1 == rangePage.totalCount) {
                            setHasReachedEnd(true);
                        }
                    }
                    pair2 = Pair.create(true, getBatch(rangePage.items));
                } else {
                    // Here EMPTY_NO_MORE only means that no interval is pending, which sends the
                    // round on to the history fetch below.
                    pair2 = EMPTY_NO_MORE;
                }
                if (!pair2.first) {
                    // Once history is exhausted and the end has been reached, the round yields
                    // nothing.
                    if (this.fetchExhausted && this.hasReachedEnd) {
                        pair2 = EMPTY_NO_MORE;
                    } else {
                        if (!this.fetchExhausted) {
                            // Pages hold at least 10 messages, so count 3 asks for 10 and count 25
                            // asks for 25.
                            int pageSize = count < 10 ? 10 : count;
                            List<BaseMessage> loadHistory = ConversationDao.getInstance(this.userId).loadHistory(this.targetId, this.targetType, cursor, pageSize);
                            if (loadHistory == null || loadHistory.isEmpty()) {
                                // An empty history marks the fetch as exhausted. The empty list
                                // then triggers the page-query fallback further down in this
                                // round.
                                this.fetchExhausted = true;
                                pair2 = EMPTY_HAS_MORE;
                            } else {
                                // A load that started from the newest message records that
                                // message's id in the cache.
                                if (cursor == Long.MAX_VALUE) {
                                    this.messageCache.latestMessageId = loadHistory.get(0).messageId;
                                }
                                boolean pageHasMore = true;
                                // A short page after the first is topped up from below its oldest
                                // message. That message's range minimum is used for displayType
                                // 100, and its sortSeq otherwise. For example, pageSize 10 with 6
                                // loaded asks for 4 more.
                                if (!this.firstPage && loadHistory.size() < pageSize) {
                                    BaseMessage baseMessage = loadHistory.get(loadHistory.size() - 1);
                                    long min = baseMessage.displayType == 100 && baseMessage.extraInfo != null ? baseMessage.extraInfo.getMin() : baseMessage.sortSeq;
                                    PagedResult queryPage = ConversationDao.getInstance(this.userId).queryPage(-1L, min, pageSize - loadHistory.size(), this.targetId, this.targetType);
                                    // A non-negative totalCount appends the extra items, and
                                    // totalCount 1 marks the end. A negative count stops further
                                    // history fetches.
                                    if (queryPage.totalCount >= 0) {
                                        loadHistory.addAll(queryPage.items);
                                        setHasReachedEnd(queryPage.totalCount == 1);
                                        pageHasMore = !this.hasReachedEnd;
                                        this.fetchExhausted = loadHistory.isEmpty();
                                    } else {
                                        this.fetchExhausted = true;
                                    }
                                }
                                this.firstPage = false;
                                List<BaseMessage> converted = MessageListUtils.convertMessages(this.userId, loadHistory);
                                MessageListUtils.sortMessages(converted);
                                MessageListUtils.fillSenders(converted);
                                this.messageCache.storeAll(converted);
                                pair2 = Pair.create(pageHasMore, converted);
                            }
                        } else {
                            // A null here routes this round to the page-query fallback.
                            pair2 = null;
                        }
                        // nothing usable was found locally, so fall back to a plain page query
                        if (pair2 == null || (pair2.second != null && pair2.second.size() == 0)) {
                            int pageSize = count < 10 ? 10 : count;
                            PagedResult queryPage2 = ConversationDao.getInstance(this.userId).queryPage(-1L, cursor, pageSize, this.targetId, this.targetType);
                            // totalCount 1 means no more messages, and that result is also
                            // recorded as the end.
                            pair2 = Pair.create(queryPage2.totalCount != 1, getBatch(queryPage2.items));
                            setHasReachedEnd(!pair2.first);
                        }
                    }
                }
                // Moves cursor down to the lowest seq in the batch, using the range minimum of
                // messages that carry a valid range, so the next round continues below what was
                // already returned.
                if (pair2 != null && !CommonUtils.isCollectionEmpty(pair2.second)) {
                    for (BaseMessage baseMessage2 : pair2.second) {
                        if (baseMessage2 == null) {
                            continue;
                        }
                        SeqRange extraInfo = baseMessage2.extraInfo;
                        if (extraInfo != null && extraInfo.isValid()) {
                            cursor = Math.min(cursor, baseMessage2.extraInfo.getMin());
                            continue;
                        }
                        cursor = Math.min(cursor, baseMessage2.sortSeq);
                    }
                    CommonUtils.filterList(pair2.second, MessageListUtils.MESSAGE_ORDER);
                    // hasMore reflects the most recent non-empty batch.
                    hasMore = pair2.first;
                    arrayList.addAll(pair2.second);
                }
                // Ends the rounds once enough messages are collected, or once cursor has reached
                // seq 0.
                if (!CommonUtils.isCollectionEmpty(arrayList) && arrayList.size() >= count || cursor == 0) {
                    break;
                }
            }
            pair = Pair.create(hasMore, arrayList);
        } else {
            // Makes fromSeq exclusive; for example, fromSeq 10 starts at 11. A negative fromSeq
            // uses historyCursor, which is still -1 before the first call has set it.
            long startSeq = fromSeq >= 0 ? fromSeq + 1 : this.historyCursor;
            List<BaseMessage> loadNewer = ConversationDao.getInstance(this.userId).loadNewer(this.targetId, this.targetType, startSeq, count);
            if (!CommonUtils.isCollectionEmpty(loadNewer)) {
                long orderSeq = loadNewer.get(0).sortSeq;
                Iterator<BaseMessage> it2 = loadNewer.iterator();
                long previousSeq = -1;
                while (true) {
                    if (!it2.hasNext()) {
                        // The batch is used only when its lowest seq is not above startSeq and the seqs
                        // are contiguous. For example, from startSeq = 10, seqs 10, 11, 12 pass, but 12,
                        // 13 or 10, 11, 13 fall back.
                        if (orderSeq > startSeq) {
                            pair = EMPTY_NO_MORE;
                            break;
                        }
                        List<BaseMessage> list = MessageListUtils.convertMessages(this.userId, loadNewer);
                        MessageListUtils.sortMessages(list);
                        MessageListUtils.fillSenders(list);
                        this.messageCache.storeAll(list);
                        pair = Pair.create(true, list);
                        break;
                    }
                    BaseMessage next = it2.next();
                    orderSeq = Math.min(orderSeq, next.sortSeq);
                    // a gap in the seqs means the local range is incomplete
                    if (previousSeq != -1 && next.sortSeq - previousSeq > 1) {
                        pair = EMPTY_NO_MORE;
                        break;
                    }
                    previousSeq = next.sortSeq;
                }
            } else {
                pair = EMPTY_NO_MORE;
            }
            // The fallback returns up to 10 messages around startSeq from loadOlder and always reports
            // more.
            if (!pair.first || CommonUtils.isCollectionEmpty(pair.second)) {
                pair = Pair.create(true, getBatch(ConversationDao.getInstance(this.userId).loadOlder(this.targetId, this.targetType, startSeq, 10)));
            }
        }
        // Runs only while historyCursor is negative. With unread messages, the cursor becomes the
        // stored read seq, or 0 when there is none. Otherwise it becomes getLatestSeq(). A failed
        // conversation lookup is logged and counted as no unread messages.
        long readSeq = 0;
        if (this.historyCursor < 0) {
            ConversationRecord conversation;
            try {
                conversation = ConversationDao.getInstance(this.userId).getConversation(this.targetId, this.targetType);
            } catch (Exception e) {
                MyLog.e("getKwaiConversation", e.getMessage());
                conversation = null;
            }
            if ((conversation != null ? conversation.unreadCount : 0) <= 0) {
                readSeq = getLatestSeq();
            } else {
                ConversationDao conversationDao = ConversationDao.getInstance(this.userId);
                ReadState readState = ConversationSeqManager.getInstance(conversationDao.userId).getReadState(this.targetId, this.targetType);
                if (readState != null) {
                    readSeq = readState.readSeq;
                }
            }
            this.historyCursor = readSeq;
            this.messageCache.historyCursor = this.historyCursor;
        }
        if (!CommonUtils.isCollectionEmpty(pair.second)) {
            CommonUtils.filterList(pair.second, MessageListUtils.MESSAGE_ORDER);
        }
        return pair;
    }

    /**
     * A null list becomes an immutable empty list. Otherwise the messages are converted, stripped
     * of duplicates and stored in the cache before they are returned.
     */
    public final List<BaseMessage> getBatch(List<BaseMessage> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        List<BaseMessage> convertMessages = MessageListUtils.convertMessages(this.userId, list);
        MessageListUtils.removeDuplicates(convertMessages);
        this.messageCache.storeAll(convertMessages);
        return convertMessages;
    }

    /**
     * Deletes by this sender's targetId but uses the message's own conversationType and clientSeq.
     * A null message returns false without a call.
     */
    public boolean deleteMessage(BaseMessage baseMessage) throws SignalException {
        if (baseMessage == null) {
            return false;
        }
        return ConversationDao.getInstance(this.userId).removeMessage(this.targetId, baseMessage.conversationType, baseMessage.clientSeq, true);
    }

    /**
     * Keeps only the messages of this conversation. It may hold back events that are newer than
     * the cache, applies change type 1, 2 or 3 as store, refresh or remove, and forwards the
     * filtered list to listener.
     */
    @Override
    public void handle(int changeType, List<BaseMessage> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<BaseMessage> arrayList = new ArrayList<>();
        long maxSeq = -1;
        for (BaseMessage baseMessage : list) {
            // Change events for other conversations are dropped. maxSeq ends as the highest seq kept,
            // or -1.
            if (this.targetType == baseMessage.conversationType && this.targetId.equals(baseMessage.conversationId)) {
                arrayList.add(baseMessage);
                maxSeq = Math.max(maxSeq, baseMessage.sortSeq);
            }
        }
        for (BaseMessage baseMessage2 : arrayList) {
            MyLog.e("messagelist : onKwaiMessageChanged " + changeType + " : " + baseMessage2.sortSeq);
        }
        // When the cached latest seq is behind a positive lastNotifiedSeq, that value is raised to
        // include this batch, and a batch newer than the cache is dropped. For example, latest
        // 100, lastNotified 120 and maxSeq 130 give 130 and return early. Otherwise
        // lastNotifiedSeq resets to -1.
        if (!getCachedMessages().isEmpty() && getLatestSeq() >= 0 && this.lastNotifiedSeq > 0 && getLatestSeq() < this.lastNotifiedSeq) {
            this.lastNotifiedSeq = Math.max(this.lastNotifiedSeq, maxSeq);
            if (maxSeq > getLatestSeq()) {
                return;
            }
        } else {
            this.lastNotifiedSeq = -1;
        }
        if (changeType == 1) {
            this.messageCache.storeAll(arrayList);
        } else if (changeType == 2) {
            this.messageCache.refresh(arrayList);
        } else if (changeType != 3) {
            return;
        } else {
            this.messageCache.removeAll(arrayList);
        }
        ResultHandler resultHandler = this.listener;
        if (resultHandler != null) {
            resultHandler.handle(changeType, arrayList);
        }
    }

    /**
     * The text lives in the public message field; the Throwable detail message is not set, so
     * SendObserver reads the fields directly.
     */
    public static class SendException extends Throwable {
        public final int code;
        public final String message;

        public SendException(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}

/*
 * Gives one user's IM operations a single entry point: conversation sync, listing, counting,
 * removal and read marking, message sending, and history paging. Each instance holds only a user
 * id. On every call it looks up the per-user internals by that id: the internal IM manager, the
 * DAOs and the biz stores. Each async method wraps its work in an Observable that runs on the IO
 * scheduler and delivers to the callback on the computation scheduler. Failures reach the callback
 * through error consumers. Conversation resources and listeners live in a
 * ConversationResourceManager keyed by the internal manager's subBiz.
 */
package app.im;

import app.runtime.AppRuntimeHolder;
import app.util3.DeviceUtil;
import app.cache.resource.BooleanResultConsumer;
import app.cache.resource.CallbackConsumer;
import app.cache.resource.ConversationResourceManager;
import app.cache.resource.ErrorCallbackConsumer;
import app.cache.resource.KwaiIMManagerInternal;
import app.cache.resource.ThrowableConsumer;
import app.analytics.PhotoUtils;
import app.util6.CommonUtils;
import app.file.upload.CallbackWrapper;
import app.file.upload.ThreadPools;
import app.file.upload.UploadMessageLogger;
import app.im.client.ConversationDao;
import app.im.client.MessageSdkClient;
import app.im.conversation.load.LoadMessagesCallback;
import app.im.conversation.load.ConversationState;
import app.im.storage.ConversationBiz;
import app.media.message.BaseMessage;
import a.a.k.message.manager.MessageManager;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.mv.message.im.user.ImUser;
import io.reactivex.Observable;
import im.block.item.ImUserItem;
import im.block.item.MessageItem;
import im.block.item.UserItem;
import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class ImConversationManager {
    /**
     * Per-key factory: the dispatcher calls create with a key to build a manager bound to that
     * user id; getInstance reads from it and getDefault passes the null key.
     */
    public static final BizDispatcher<ImConversationManager> instances = new BizDispatcher<ImConversationManager>() {
        /**
         * 实例化
         */
        @Override
        public ImConversationManager create(String key) {
            return new ImConversationManager(key);
        }
    };
    /**
     * 应用Context
     */
    public static Context appContext;

    /**
     * Key for every lookup of the internal manager, DAOs and biz stores made by this instance.
     */
    public final String userId;

    private ImConversationManager(String userId) {
        this.userId = userId;
    }

    /**
     * 获取默认实例
     * @return ImConversationManager
     */
    public static ImConversationManager getDefault() {
        return getInstance(null);
    }

    /**
     * 仅在主进程中登录子业务并建立连接
     */
    @Deprecated
    public void sendMessage(String appId, String appKey, String appVersion, String token, LifecycleListener listener) {
        // 判断是否主进程
        if (!DeviceUtil.isMainProcess(AppRuntimeHolder.Holder.INSTANCE.getContext())) {
            return;
        }
        // Outside the main process the call returns without doing anything. The sub-biz login goes
        // to this user's internal manager, while connect goes to the default internal manager with
        // the given app id, key, version, token and listener.
        KwaiIMManagerInternal.getInstance(this.userId).loginSubBiz();
        KwaiIMManagerInternal.getDefault().connect(appId, appKey, appVersion, token, listener);
    }

    /**
     * 获取指定用户的实例
     * @return app.im.ImConversationManager
     */
    public static ImConversationManager getInstance(String key) {
        return instances.get(key);
    }

    /**
     * 判断包名是否与 Context 的包名相同
     * @return boolean
     */
    public static boolean isSamePackage(Context context, String packageName) {
        // Example: a null context or an empty packageName gives false; otherwise the result is
        // true only on an exact match with context.getPackageName().
        return context != null && !CommonUtils.isEmptyText(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * 增加事件监听
     */
    public void addListener(ListChangeListener listener) {
        // The listener list is shared by every manager whose internal manager has the same subBiz,
        // so listeners added here see that subBiz's changes.
        ConversationResourceManager resourceManager = ConversationResourceManager.get(KwaiIMManagerInternal.getInstance(this.userId).subBiz);
        // The contains check keeps one listener from being registered twice.
        if (!resourceManager.listeners.contains(listener)) {
            resourceManager.listeners.add(listener);
        }
    }

    /**
     * 同步会话列表并回调结果
     */
    @SuppressLint("CheckResult")
    public void fetchAndNotify(final SuccessErrorCallback callback) {
        Observable.fromCallable(new Callable<Pair<Integer, String>>() {
            @Override
            public Pair<Integer, String> call() throws Exception {
                // syncSessionList returns a (code, text) pair and runs here on the IO scheduler.
                return MessageManager.getInstance(ConversationDao.getInstance(userId).userId).syncSessionList();
            }
        })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.computationScheduler)
                .subscribe(result -> {
                    int code = result.first;
                    // Code 0 means success; for example (3, "x") gives onError(3, "x"). A thrown
                    // exception goes to ErrorCallbackConsumer instead.
                    if (code == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(result.first, result.second);
                    }
                }, new ErrorCallbackConsumer(callback));
    }

    /**
     * 按照类型加载会话
     */
    @SuppressLint("CheckResult")
    public void loadConversationsByType(final int category, final int state, ResultCallback<List<ConversationRecord>> callback) {
        Observable.fromCallable(new Callable<List<ConversationRecord>>() {
            @Override
            public List<ConversationRecord> call() throws Exception {
                KwaiIMManagerInternal manager = KwaiIMManagerInternal.getInstance(userId);
                ConversationResourceManager resourceManager = ConversationResourceManager.get(manager.subBiz);
                // The resource for a category is created on first use. The list returned is
                // whatever the manager holds for that category after loadConversations(state) has
                // run.
                if (resourceManager.conversationResources.get(category) == null) {
                    resourceManager.ensureResource(category);
                }
                resourceManager.conversationResources.get(category).loadConversations(state);
                return ConversationResourceManager.get(manager.subBiz).getConversations(category);
            }
        }).subscribeOn(ThreadPools.ioScheduler).observeOn(ThreadPools.computationScheduler).subscribe(new CallbackConsumer(callback), new ThrowableConsumer(callback));
    }

    /**
     * 按照ID加载会话
     */
    @SuppressLint("CheckResult")
    public void loadConversationsByIds(final Set<String> targets, final int type, final ResultCallback<List<ConversationRecord>> callback) {
        Observable.fromCallable(new Callable<List<ConversationRecord>>() {
            @Override
            public List<ConversationRecord> call() throws Exception {
                // 查询对话记录
                Map<Pair<String, Integer>, ConversationRecord> map = ConversationBiz.getInstance(ConversationDao.getInstance(userId).userId).findByTargetsAndType(new ArrayList(targets), type);
                // Records are keyed by (target, type); a null or empty result yields
                // Collections.emptyList(), which callers cannot modify.
                if (map != null && !map.isEmpty()) {
                    ArrayList<ConversationRecord> records = new ArrayList<>();
                    Iterator iterator = map.keySet().iterator();
                    while (iterator.hasNext()) {
                        // Values are copied in the map's iteration order, not in the order of
                        // targets.
                        Pair<String, Integer> pair = (Pair) iterator.next();
                        records.add(map.get(pair));
                    }
                    return records;
                } else {
                    return Collections.emptyList();
                }
            }
        })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.computationScheduler)
                .subscribe(new CallbackConsumer(callback), new ThrowableConsumer(callback));
    }

    /**
     * 获取会话分类对应记录数
     */
    @SuppressLint("CheckResult")
    public void queryCount(final int category, final ResultCallback<Integer> callback) {
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                // The count comes straight from the DAO, read on the IO scheduler.
                return ConversationDao.getInstance(userId).countByCategory(category);
            }
        })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.computationScheduler)
                .subscribe(new CallbackConsumer(callback), new ThrowableConsumer(callback));
    }

    /**
     * 发送消息
     */
    public void addMessageListener(@NonNull BaseMessage message, @NonNull ImMessageListener listener) {
        // 空检测
        CommonUtils.requireNonNullLog(message, "message");
        // Unlike sendMessage(message, listener), the listener is wrapped by CallbackWrapper with
        // an UploadMessageLogger before it reaches the internal manager.
        KwaiIMManagerInternal.getInstance(this.userId).sendMessage(message, CallbackWrapper.wrap(listener).withLogger(new UploadMessageLogger()));
    }

    /**
     * Runs on the caller's thread and returns the same getLatestMessages result as getAllMessages.
     */
    public List<BaseMessage> queryMessages(@NonNull ConversationSummary summary) {
        CommonUtils.requireNonNullLog(summary, "summary");
        // 获取最近消息
        return KwaiIMManagerInternal.getInstance(this.userId).getLatestMessages(summary);
    }

    /**
     * Loads a history page around anchor and hands the rebuilt items to the listener's loader
     * state. listener must be a LoadMessagesCallback because the result handler casts it. Failures
     * go to MessageLoadErrorCallback.
     */
    @SuppressLint("CheckResult")
    public void loadMessages(@NonNull final ConversationRecord record, final BaseMessage anchor, final int count, final boolean loadOlder, @NonNull final MessageLoadListener listener) {
        Observable.fromCallable(new Callable<Pair<Boolean, List<BaseMessage>>>() {
            @Override
            public Pair<Boolean, List<BaseMessage>> call() throws Exception {
                KwaiIMManagerInternal manager = KwaiIMManagerInternal.getInstance(userId);
                long seq;
                if (anchor != null) {
                    seq = anchor.sortSeq;
                } else {
                    // Without an anchor, a fixed sequence value is passed in place of a message's
                    // sortSeq.
                    seq = -2147389650L;
                }
                // The returned pair's first element is read below as hasMore.
                return manager.loadHistory(record, seq, count, loadOlder, -1);
            }
        })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.computationScheduler)
                .subscribe(result -> {
                    if (listener != null) {
                        boolean hasMore = result.first;
                        List messages = (List) result.second;
                        LoadMessagesCallback callback = (LoadMessagesCallback) listener;
                        List<MessageItem> pageItems = callback.getLoader().items;
                        // 当前页中第一条消息项
                        MessageItem firstMessageItem = null;
                        // The anchor is the first ImUserItem already on the page, passing over any
                        // other item kinds before it; with none, the anchor stays null.
                        for (MessageItem item : pageItems) {
                            if (item instanceof ImUserItem) {
                                firstMessageItem = item;
                                break;
                            }
                        }
                        BaseMessage anchorMessage = firstMessageItem != null ? firstMessageItem.getMessage() : null;
                        // Items are rebuilt from the loader's own loadMessages for the
                        // conversation and that anchor.
                        Iterable<BaseMessage> loadedMessages = callback.getLoader().loadMessages(callback.getConv(), anchorMessage);
                        List items = new ArrayList<>();
                        BaseMessage previous = null;
                        for (BaseMessage message : loadedMessages) {
                            // 与上一条不属于同一组时插入分隔项
                            if (!PhotoUtils.isSameDay(message, previous)) {
                                // For example, if isSameDay says B and C differ, a UserItem
                                // holding C's timestamp goes between B's and C's items.
                                items.add(new UserItem(message.timestamp));
                            }
                            // resolveSender yields a (user, flag) pair that becomes the
                            // ImUserItem's sender and its boolean.
                            kotlin.Pair sender = callback.getLoader().resolveSender(message);
                            items.add(new ImUserItem(message, (ImUser) sender.getFirst(), ((Boolean) sender.getSecond()).booleanValue()));
                            previous = message;
                        }
                        // When the last new message shares a day with the anchor, the page's first
                        // existing item is removed from both the loader and its adapter, keeping
                        // the two lists in step.
                        if (previous != null && PhotoUtils.isSameDay(previous, anchorMessage)) {
                            MessageItem firstItem = pageItems.get(0);
                            callback.getLoader().remove(firstItem);
                            callback.getLoader().getAdapter().removeItem(firstItem);
                        }
                        // The page state is filled before it is emitted, and onComplete follows
                        // onNext, so the subscriber gets exactly one page and then completion.
                        ConversationState page = callback.getState();
                        page.setHasMore(hasMore);
                        page.setList(items);
                        page.setLoaded(true);
                        new StringBuilder("im conversation loadMessages ").append(items.size()).toString();
                        callback.getEmitter().onNext(page);
                        callback.getEmitter().onComplete();
                    }
                }, new MessageLoadErrorCallback(this, listener));

    }

    /**
     * 移除对话记录
     */
    @SuppressLint("CheckResult")
    public void removeConversation(final ConversationRecord record, final SuccessErrorCallback callback) {
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Deletes by target and target type and reports true whenever no exception is
                // thrown; an exception goes to ErrorCallbackConsumer.
                ConversationDao.getInstance(userId).deleteByTarget(record.target, record.targetType, false);
                return true;
            }
        })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.computationScheduler)
                .subscribe(new BooleanResultConsumer(callback), new ErrorCallbackConsumer(callback));
    }

    /**
     * Sends a message again (a failed one); the listener hears the result as for a first send.
     */
    public void sendMessage(@NonNull BaseMessage message, @NonNull ImMessageListener listener) {
        CommonUtils.requireNonNullLog(message, "message");
        // The listener is passed unwrapped, unlike in addMessageListener.
        KwaiIMManagerInternal.getInstance(this.userId).sendMessage(message, listener);
    }

    /**
     * The messages of the conversation loaded so far (the open conversation's cache), oldest
     * first as the history pages keep them. Runs on the caller's thread.
     */
    public List<BaseMessage> getAllMessages(@NonNull ConversationSummary conversation) {
        return KwaiIMManagerInternal.getInstance(this.userId).getLatestMessages(conversation);
    }

    /**
     * Marks the conversation read: the read ack goes to the server (a failed ack is kept and sent
     * again later) and the stored unread count drops to 0. The callback hears the result on the
     * main thread.
     */
    @SuppressLint("CheckResult")
    public void markAsRead(@NonNull final ConversationRecord record, final SuccessErrorCallback callback) {
        // As in the other async methods, the callback runs on ThreadPools.computationScheduler.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ack is sent first. If it throws, no stored count changes and the error
                // consumer gets the exception.
                MessageManager.getInstance(userId).sendReadAck(record.target, record.targetType, false);
                ConversationRecord stored = ConversationBiz.getInstance(userId).findByTarget(record.target, record.targetType);
                // The stored row is saved only when it exists and has a non-zero count, which
                // avoids a redundant write; the caller's record is zeroed in every case.
                if (stored != null && stored.unreadCount != 0) {
                    stored.unreadCount = 0;
                    ConversationBiz.getInstance(userId).saveConversation(stored);
                }
                record.unreadCount = 0;
                return true;
            }
        })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.computationScheduler)
                .subscribe(new BooleanResultConsumer(callback), new ErrorCallbackConsumer(callback));
    }

    public void setSyncEnabled(boolean enabled) {
        // The flag is passed straight to MessageSdkClient.setAppForeground.
        MessageSdkClient.setAppForeground(enabled);
    }

    public int getSyncStatus() {
        // Returns MessageSdkClient's heartbeat interval as the status value.
        return MessageSdkClient.getHeartbeatInterval();
    }

    public void onStateChanged(int state) {
    }
}

/*
 * Keeps one manager per conversation key, each holding one resource per conversation type, and
 * passes add and remove events to those resources and then to the list listeners on the main
 * thread. Managers are obtained through get, which asks the INSTANCES dispatcher. ensureResource
 * must have been called for a type before events for that type have any effect.
 * onConversationChanged picks the target resources, applyChange updates one, republishes its
 * sorted list and posts a what-3 message, and the handler passes the changed records to every
 * listener. queryConversation looks up a single stored record off the main thread.
 */
package app.cache.resource;

import app.strings.StringBuilders;
import app.im.ConversationRecord;
import app.im.ListChangeListener;
import app.im.api2.GroupMarker;
import app.im.client.ConversationDao;
import app.im.storage.ConversationBiz;
import app.file.upload.CallbackWrapper;
import app.file.upload.ThreadPools;
import app.util6.CommonUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.chat.components.mylogger.MyLog;
import im.callback.SignalException;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.utils.Supplier;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationResourceManager implements GroupMarker {
    public static MessageParser parser;
    /**
     * Shared by every resource that ensureResource creates; reassigning it changes only resources
     * created afterwards.
     */
    public static Supplier<UploadTag> resourceFactory = ConfigSupplier.INSTANCE;
    /**
     * Builds a manager bound to the given key when the dispatcher asks for one.
     */
    public static final BizDispatcher<ConversationResourceManager> INSTANCES = new BizDispatcher<ConversationResourceManager>() {
        @Override
        public ConversationResourceManager create(String key) {
            return new ConversationResourceManager(key);
        }
    };

    public final String conversationKey;
    public final List<ListChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Maps conversation type to its resource; each ensureResource call puts a new resource and
     * replaces any earlier one for that type.
     */
    public final ConcurrentHashMap<Integer, conversation.manager.ConversationResourceManager> conversationResources = new ConcurrentHashMap<>();
    /**
     * Earliest wall-clock time, in ms, at which a what-1 request may let a dispatch run; each
     * what-3 dispatch moves it 1000 ms ahead, which holds what-1 dispatches to about one per
     * second.
     */
    public long nextNotifyTime = 0L;
    // what 1: schedule a dispatch no earlier than nextNotifyTime; what 3: dispatch the changes to the listeners
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what != 1) {
                if (what == 3) {
                    // Set before delivery, so a what-1 that arrives within the next second is
                    // delayed: a dispatch at t=5000 sets 6000, and a what-1 at 5400 schedules what
                    // 3 after 600 ms.
                    nextNotifyTime = System.currentTimeMillis() + 1000L;
                    int changeType = msg.arg1;
                    int bizType = msg.arg2;
                    List changed = (List) msg.obj;
                    for (ListChangeListener listener : listeners) {
                        // Change type 2 goes to onItemsAdded and 3 to onItemsRemoved; any other
                        // type reaches no listener. Each listener gets a new list built from
                        // changed, so a listener that alters its list does not affect the next
                        // one.
                        if (changeType == 2) {
                            listener.onItemsAdded(bizType, (List) Observable.fromIterable(changed).toList().blockingGet());
                            continue;
                        }
                        if (changeType == 3) {
                            listener.onItemsRemoved(bizType, (List) Observable.fromIterable(changed).toList().blockingGet());
                        }
                    }
                }
            } else if (!ConversationResourceManager.this.handler.hasMessages(3)) {
                // Reached only for what 1 when no what 3 is already queued, so repeated what-1
                // requests collapse into one pending dispatch.
                long delay = nextNotifyTime - System.currentTimeMillis();
                if (delay <= 0L) {
                    ConversationResourceManager.this.handler.sendEmptyMessage(3);
                } else {
                    ConversationResourceManager.this.handler.sendEmptyMessageDelayed(3, delay);
                }
            }
        }
    };

    public static ConversationResourceManager get(String key) {
        return INSTANCES.get(key);
    }

    private ConversationResourceManager(String conversationKey) {
        this.conversationKey = conversationKey;
    }

    /**
     * map(conversationType:ConversationResource)
     */
    public final void ensureResource(int conversationType) {
        // The resource receives this manager's key, the type and the shared resourceFactory.
        conversationResources.put(conversationType, new conversation.manager.ConversationResourceManager(conversationKey, conversationType, resourceFactory));
    }

    public void onConversationChanged(int changeType, int bizType, List<ConversationRecord> conversations) {
        if (CommonUtils.isEmpty(conversations)) {
            return;
        }
        // A non-negative bizType targets only that type's resource, and nothing happens if that
        // type was never ensured. A negative one is acted on only for deletes, which try resources
        // one by one.
        final boolean specBizType = bizType >= 0;
        if (specBizType) {
            applyChange(conversationResources.get(bizType), changeType, conversations);
        } else if (changeType == 3) {
            Iterator<conversation.manager.ConversationResourceManager> it = conversationResources.values().iterator();
            while (it.hasNext()) {
                conversation.manager.ConversationResourceManager resource = it.next();
                // The search stops at the first resource whose applyChange returns true, that is,
                // whose affected list came out as long as the input list.
                if (applyChange(resource, changeType, conversations)) {
                    break;
                }
            }
        }
    }

    // change type 3 removes the conversations from the resource
    public final boolean applyChange(conversation.manager.ConversationResourceManager tag, int changeType, List<ConversationRecord> conversations) {
        // A null resource (a type never ensured) changes nothing and returns false, so a delete
        // across all types moves on to the next resource.
        if (tag == null) {
            return false;
        }
        // For adds, the affected list is the input itself. For deletes it is rebuilt from the
        // per-record results; null records are logged and skipped, so the list can be shorter than
        // the input.
        List<ConversationRecord> affectedConversations = conversations;
        if (changeType == 2) {
            tag.addConversations(conversations);
        } else if (changeType == 3) {
            affectedConversations = new ArrayList<>();

            for (ConversationRecord conversation : conversations) {
                if (conversation == null) {
                    MyLog.w("ConversationResoureManager", "onKwaiConversationChanged CHANGE_TYPE_DELETE a NULL conversation.");
                    continue;
                }
                // The record is found in the resource's conversationMap under a key joined from
                // target and targetType.
                String targetIndex = CommonUtils.joinKeyIndex(conversation.target, conversation.targetType);
                affectedConversations.add(CallbackWrapper.wrap(tag.conversationMap.remove(targetIndex)).apply(conversation));
            }
        }
        // Runs for every change type, including types that are neither 2 nor 3.
        tag.sortAndPublish();

        // An empty affected list posts nothing and returns false.
        if (CommonUtils.isEmpty(affectedConversations)) {
            return false;
        }
        // arg1 carries the change type, arg2 the resource's bizType and obj the affected list, and
        // the handler's what-3 branch reads them back. Sending what 3 directly skips the
        // one-second wait that what 1 applies.
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = changeType;
        msg.arg2 = tag.bizType;
        msg.obj = affectedConversations;
        handler.sendMessage(msg);
        // Deleting 3 records where one is null gives 2 affected records, so the result is false.
        return CommonUtils.sizeOf(affectedConversations) == CommonUtils.sizeOf(conversations);
    }

    public List<ConversationRecord> getConversations(int bizType) {
        // A type with no resource yields an empty immutable list. Otherwise the caller gets a
        // copy, or null when the resource returns null, so editing the result never touches the
        // resource's own list.
        if (conversationResources == null || conversationResources.get(bizType) == null) {
            return Collections.emptyList();
        }

        List<ConversationRecord> conversations = conversationResources.get(bizType).getConversations();
        return conversations == null ? null : new ArrayList<>(conversations);
    }

    /**
     * Nothing runs until subscription; the storage lookup then runs on ThreadPools.ioScheduler,
     * and the result or error is delivered on its computation scheduler.
     */
    public io.reactivex.Single<ConversationRecord> queryConversation(final String target, final int targetType) {
        return io.reactivex.Single.create(new io.reactivex.SingleOnSubscribe<ConversationRecord>() {
            @Override
            public void subscribe(io.reactivex.SingleEmitter<ConversationRecord> emitter) throws Exception {
                // A missing record fails the stream with SignalException code 1004, naming the
                // target and type.
                ConversationRecord conversation = ConversationBiz.getInstance(ConversationDao.getInstance(conversationKey).accountId).findByTarget(target, targetType);
                if (conversation != null) {
                    emitter.onSuccess(conversation);
                } else {
                    SignalException e = new SignalException(1004, StringBuilders.of("请求的会话不存在,需要先创建.:").append(target).append(" type:").append(targetType).toString());
                    emitter.onError(e);
                }
            }
        }).subscribeOn(ThreadPools.ioScheduler).observeOn(ThreadPools.computationScheduler);
    }
}

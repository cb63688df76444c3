/*
 * Connects the event bus to one account's listeners, with one client per account id created
 * through the dispatcher. Once registerEventBus has run, the onEvent handlers receive posted
 * requests and pass them on to the conversation-list managers, group sync callbacks, message
 * subscribers, or the single-slot listeners set through the setters. Most handlers first drop
 * requests whose key does not match the account. Conversation table changes and group lists are
 * grouped by category and priority before each list manager gets them, and the touched categories
 * are then refreshed through the conversation manager. reset() clears everything and then
 * registers on the bus, and release() unregisters and clears; connection and foreground queries go
 * straight to the signal manager.
 */
package app.chat.im.internal.session;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.util6.CommonUtils;
import app.im.ConversationRecord;
import app.im.ConversationSummary;
import app.im.ImEventListener;
import app.im.ResultCallback;
import im.group.GroupInfoQuery;
import im.group.GroupManager;
import im.group.GroupWithMembers;
import app.cache.resource.ConversationResourceManager;
import app.cache.resource.KwaiIMManagerInternal;
import app.cache.resource.KwaiIMManagerInternal.Owner;
import app.cache.resource.MessageCache;
import app.cache.resource.MessageCache.IntervalList;
import app.cache.resource.SyncRunnable;
import app.im.client.Callback;
import app.im.client.Listener;
import app.chat.im.internal.conversation.ConversationManager;
import app.im.db2.ImDatabaseManager;
import app.im.storage.ConversationBiz;
import app.msg.request.BaseRequest;
import app.msg.request.ChannelState;
import app.msg.request.CodeRequest;
import app.msg.request.ConversationRequest;
import app.msg.request.ForwardRequest;
import app.msg.request.GroupListRequest;
import app.msg.request.KeyedCache;
import app.msg.request.ListRequest;
import app.msg.request.NoopRequest;
import app.msg.request.RecordBatch;
import app.msg.request.SendContext;
import app.msg.request.TimeHolder;
import app.msg.request.TimedValue;
import app.im.api2.ConversationMarker;
import app.im.api2.GroupCallback;
import app.im.api2.GroupMarker;
import app.im.api2.MemberMarker;
import conversation.model.PrioritizedConversation;
import conversation.model.SeqRange;
import app.msg.model.MessageRecord;
import app.file.upload.ThreadPools;
import app.media.message.BaseMessage;
import im.callback.SendStateListener;
import app.proto.im.message.channel.nano.ChannelChangeInfo;
import app.proto.im.message.passthrough.PassThroughPayloadProto;
import app.proto.codec.HeaderMessage;
import app.proto.codec.Measurement;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.db.MsgContent;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;

import conversation.model.ConversationUpdate;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 消息引擎客户端
public class SessionClient {

  /**
   * Matches a record whose categoryId is nonzero; onEvent(KeyedCache) runs it through any() over
   * each changed category's records.
   */
  public static final Predicate<ConversationRecord> unreadFilter =
      new Predicate<ConversationRecord>() {
        @Override public boolean test(ConversationRecord record) {
          return record.categoryId != 0;
        }
      };

  /**
   * Dispatcher whose create builds a client bound to the given key; getDefault (null key) and
   * getInstance both go through its get.
   */
  public static BizDispatcher<SessionClient> instances =
      new BizDispatcher<SessionClient>() {
        @Override public SessionClient create(String key) {
          return new SessionClient(key);
        }
      };

  /**
   * Key this client serves: it is compared with each request's key in isMatchingAccount and is
   * used to look up the per-account database, conversation, group and storage managers.
   */
  public final String accountId;
  /**
   * Created lazily by addListener and null until then, so every reader checks for null first;
   * handlers cast each entry to ConversationResourceManager, so any other type would fail the
   * cast.
   */
  public List<GroupMarker> listeners;
  public Listener callback;
  /**
   * Copy-on-write, so the background RecordBatch handler iterates a snapshot while subscribers are
   * added or cleared; handlers cast each entry to Owner.
   */
  public Set<Callback> subscribers;
  public ConversationMarker dispatchListener;
  public MemberMarker messageListener;
  public ImEventListener statusListener;

  /**
   * Receives group info and member results from the ListRequest handler; its async result
   * callbacks iterate this list when the lookups finish.
   */
  public List<GroupCallback> syncListeners = new ArrayList<GroupCallback>(2);

  private SessionClient(String accountId) {
    this.accountId = accountId;
    this.subscribers = new CopyOnWriteArraySet<Callback>();
  }

  public static SessionClient getDefault() {
    return instances.get(null);
  }

  public static SessionClient getInstance(String accountId) {
    return instances.get(accountId);
  }

  /**
   * Holds send-state listeners shared by every account's client. The broadcaster is what
   * getGlobalStateListener hands out, and it forwards each change to every registered listener
   * while holding the set's lock, the same lock that add and remove take.
   */
  public static final class GlobalListeners {

    public static final Set<SendStateListener> listeners =
        new HashSet<SendStateListener>(4);
    public static final SendStateListener broadcaster =
        new SendStateListener() {
          public void onSendAvailableStateChanged(boolean isAvailable) {
            synchronized (GlobalListeners.listeners) {
              for (SendStateListener l : GlobalListeners.listeners) {
                l.onSendAvailableStateChanged(isAvailable);
              }
            }
          }

          public void onSendAvailableStateUpdated(boolean isAvailable) {
            synchronized (GlobalListeners.listeners) {
              for (SendStateListener l : GlobalListeners.listeners) {
                l.onSendAvailableStateUpdated(isAvailable);
              }
            }
          }
        };
  }

  /**
   * True when the request key equals accountId, or when both are either "0" or empty; for example,
   * key "0" matches accountId "" but key "0" does not match accountId "42".
   */
  public final boolean isMatchingAccount(BaseRequest request) {
    return ("0".equals(request.key) || "".equals(request.key))
        && ("0".equals(accountId) || "".equals(accountId))
        || TextUtils.equals(request.key, accountId);
  }

  /**
   * Checked by the SendContext and RecordBatch handlers in place of an account match; it returns
   * true, so those handlers never stop here.
   */
  public final boolean isEnabled() {
    return true;
  }

  /**
   * 获取长连接当前连接状态
   */
  public int getConnectState() {
    return KwaiSignalManager.getInstance().getKwaiLinkCurrentConnectState();
  }

  /**
   * 获取状态监听
   */
  public ImEventListener getStatusListener() {
    return statusListener;
  }

  /**
   * APP是否在前台
   */
  public boolean isAppForeground() {
    return KwaiSignalManager.getInstance().mAppForegroundStatus;
  }

  /**
   * 发送是否可用
   */
  public boolean isSendAvailable() {
    return KwaiSignalManager.getInstance().isSendAvailableState();
  }

  /**
   * disconnect current link and reconnect.
   */
  public void resetConnection() {
    KwaiSignalManager.getInstance().getKwaiLinkClient().resetKwaiLink();
  }

  /**
   * Checks isRegistered first because EventBus throws when the same subscriber registers twice;
   * unregisterEventBus checks in the same way.
   */
  public void registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  public void unregisterEventBus() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Runs on the posting thread and only acts when the notice names this account's database and its
   * conversation table. Slots 1 and 2 are grouped by categoryId into changeMap, slot 3 goes into
   * sticktopMap, and the tItems slot 3 summaries become duplicateList.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(KeyedCache cache) {

    if (cache.tag.equals(ImDatabaseManager.getInstance(accountId).getDatabaseName())
        && cache.name.equals(
        ImDatabaseManager.getInstance(accountId).getConversationDao()
            .getTablename())) {
      HashMap<Integer, List<ConversationRecord>> sticktopMap =
          new HashMap<Integer, List<ConversationRecord>>();
      HashMap<Integer, List<ConversationRecord>> changeMap =
          new HashMap<Integer, List<ConversationRecord>>();
      List<ConversationRecord> duplicateList = null;

      // Slots 1 and 2 both feed changeMap, so a category that appears in both gets one list
      // holding the records of each, in slot order.
      if (cache.getItems(1) != null) {
        for (ConversationRecord ele : (List<ConversationRecord>) cache.getItems(1)) {
          List<ConversationRecord> records = changeMap.get(ele.categoryId);
          if (records == null) {
            records = new ArrayList<ConversationRecord>();
          }
          records.add(ele);
          changeMap.put(ele.categoryId, records);
        }
      }
      if (cache.getItems(2) != null) {
        for (ConversationRecord ele : (List<ConversationRecord>) cache.getItems(2)) {
          List<ConversationRecord> records = changeMap.get(ele.categoryId);
          if (records == null) {
            records = new ArrayList<ConversationRecord>();
          }
          records.add(ele);
          changeMap.put(ele.categoryId, records);
        }
      }

      if (cache.getItems(3) != null) {
        for (ConversationRecord ele : (List<ConversationRecord>) cache.getItems(3)) {
          List<ConversationRecord> records = sticktopMap.get(ele.categoryId);
          if (records == null) {
            records = new ArrayList<ConversationRecord>();
          }
          records.add(ele);
          sticktopMap.put(ele.categoryId, records);
        }
      }

      // Each summary is rebuilt into a record from only its target, target type and category id.
      if ((List) cache.tItems.get(3) != null) {
        duplicateList = new ArrayList<ConversationRecord>();
        for (ConversationSummary ele : (List<ConversationSummary>) cache.tItems.get(3)) {
          duplicateList.add(new ConversationRecord(ele.getTarget(), ele.getTargetType(),
              ele.getCategoryId()));
        }
      }

      // Each listener gets kind 3 for every sticktop category, then kind 3 for the duplicate list,
      // then kind 2 for every changed category; the order of categories within each group follows
      // HashMap iteration and is not fixed.
      if (listeners != null) {
        for (GroupMarker listener : listeners) {
          for (Integer callId : sticktopMap.keySet()) {
            List<ConversationRecord> records = sticktopMap.get(callId);
            ((ConversationResourceManager) listener)
                .onConversationChanged(3, callId, records);
          }
          if (duplicateList != null) {
            // The whole duplicate list is sent under its first entry's category, or under -1 when
            // the list is empty, so an empty list still reaches listeners; for example, entries in
            // categories 5 and 7 are all delivered under 5.
            int categoryId = -1;
            if (duplicateList.size() > 0) {
              categoryId = duplicateList.get(0).categoryId;
            }
            ((ConversationResourceManager) listener)
                .onConversationChanged(3, categoryId, duplicateList);
          }
          for (Integer callId : changeMap.keySet()) {
            List<ConversationRecord> records = changeMap.get(callId);
            ((ConversationResourceManager) listener)
                .onConversationChanged(2, callId, records);
          }
        }
      }
      // The refresh set starts with every sticktop category and gains the changed categories and
      // every nonzero duplicate category; being a set, it holds each id once however often it is
      // added.
      Set<Integer> categoryIds = new HashSet<Integer>(sticktopMap.keySet());
      for (Integer categoryId : changeMap.keySet()) {
        List<ConversationRecord> records = changeMap.get(categoryId);
        boolean hasNotRead =
            Observable.fromIterable(records).any(SessionClient.unreadFilter).blockingGet();
        if (hasNotRead) {
          categoryIds.add(categoryId);
        }
      }
      categoryIds.addAll(changeMap.keySet());
      if (!CommonUtils.isCollectionEmpty(duplicateList)) {
        for (ConversationRecord item : duplicateList) {
          if (item != null && item.categoryId != 0) {
            categoryIds.add(item.categoryId);
          }
        }
      }
      categoryIds.addAll(changeMap.keySet());
      // One refresh covering all touched categories runs after every listener has been told, and
      // it runs even when listeners is null.
      ConversationManager.getInstance(accountId).refreshConversations(categoryIds);
    }
  }

  /**
   * A listener already present is ignored, so repeated adds do not double its notifications.
   */
  public void addListener(GroupMarker listener) {
    if (listeners == null) {
      listeners = new ArrayList<GroupMarker>(2);
    }
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(GroupMarker listener) {
    if (listeners != null) {
      listeners.remove(listener);
    }
  }

  public void clearListeners() {
    if (listeners != null) {
      listeners.clear();
    }
  }

  /**
   * A null listener is ignored despite the annotation, so passing null adds nothing.
   */
  public void addGlobalStateListener(@androidx.annotation.NonNull SendStateListener listener) {
    if (listener != null) {
      synchronized (GlobalListeners.listeners) {
        GlobalListeners.listeners.add(listener);
      }
    }
  }

  public SendStateListener getGlobalStateListener() {
    return GlobalListeners.broadcaster;
  }

  /**
   * Passing null clears every global listener, for all accounts, instead of removing a single one.
   */
  public void removeGlobalStateListener(SendStateListener listener) {
    synchronized (GlobalListeners.listeners) {
      if (listener != null) {
        GlobalListeners.listeners.remove(listener);
      } else {
        GlobalListeners.listeners.clear();
      }
    }
  }

  /**
   * Stored on the signal manager rather than on this client; AsyncSessionListTask reads it back
   * through isAppForeground when deciding whether to sync.
   */
  public void setAppForeground(boolean isAppForeground) {
    KwaiSignalManager.getInstance().setAppForegroundStatus(isAppForeground);
  }

  /**
   * This setter and the three after it each keep a single listener and replace any earlier one;
   * release() sets them all back to null.
   */
  public void setCallback(Listener callback) {
    this.callback = callback;
  }

  public void setStatusListener(ImEventListener statusListener) {
    this.statusListener = statusListener;
  }

  public void setDispatchListener(ConversationMarker dispatchListener) {
    this.dispatchListener = dispatchListener;
  }

  public void setMessageListener(MemberMarker messageListener) {
    this.messageListener = messageListener;
  }

  /**
   * Starts the client afresh for a login: every listener and subscriber is dropped and the client
   * listens to the event bus.
   */
  public void reset() {
    release();
    registerEventBus();
  }

  /** Stops listening and drops every listener and subscriber. */
  public void release() {
    unregisterEventBus();
    clearListeners();
    subscribers.clear();
    syncListeners.clear();
    callback = null;
    dispatchListener = null;
    messageListener = null;
    statusListener = null;
  }

  /**
   * Null is skipped, and the set keeps each callback only once.
   */
  public void addSubscriber(Callback c) {
    if (c != null) {
      subscribers.add(c);
    }
  }

  /**
   * Acts only when errorCode is 1: a code of -1 clears the cached resources of every category in
   * each list manager, any other code clears only that category's cache, and a code with no cache
   * does nothing.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(CodeRequest event) {

    if (!isMatchingAccount(event)) return;
    if (listeners != null) {
      for (GroupMarker listener : listeners) {
        if (event.errorCode == 1) {
          ConversationResourceManager manager = (ConversationResourceManager) listener;
          if (event.code == -1) {
            for (conversation.manager.ConversationResourceManager cache : manager.conversationResources.values()) {
              cache.clear();
            }
          } else {
            conversation.manager.ConversationResourceManager cache = manager.conversationResources.get(event.code);
            if (cache != null) {
              cache.clear();
            }
          }
        }
      }
    }
  }

  /**
   * Groups the conversations twice, by priority into sticktopMap and by categoryId into changeMap,
   * so each conversation reaches listeners once as kind 3 and once as kind 2. For example, two
   * conversations with priority 1 in categories 0 and 4 give one kind-3 call for priority 1 with
   * both, plus kind-2 calls for 0 and for 4.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(GroupListRequest event) {
    if (!isMatchingAccount(event)) return;
    List<PrioritizedConversation> groups = event.groups;
    // With no listeners nothing is refreshed either, unlike the table-change handler, which
    // refreshes regardless.
    if (listeners == null || listeners.size() <= 0) return;
    if (groups != null && groups.size() > 0) {
      HashMap<Integer, List<ConversationRecord>> sticktopMap =
          new HashMap<Integer, List<ConversationRecord>>();
      HashMap<Integer, List<ConversationRecord>> changeMap =
          new HashMap<Integer, List<ConversationRecord>>();
      for (PrioritizedConversation item : event.groups) {
        List<ConversationRecord> records = sticktopMap.get(item.priority);
        if (records == null) {
          records = new ArrayList<ConversationRecord>();
        }
        records.add(item.conversation);
        sticktopMap.put(item.priority, records);

        List<ConversationRecord> recordList = changeMap.get(item.conversation.categoryId);
        if (recordList == null) {
          recordList = new ArrayList<ConversationRecord>();
        }
        recordList.add(item.conversation);
        changeMap.put(item.conversation.categoryId, recordList);
      }
      for (GroupMarker listener : listeners) {
        for (Integer callId : sticktopMap.keySet()) {
          List<ConversationRecord> records = sticktopMap.get(callId);
          ((ConversationResourceManager) listener)
              .onConversationChanged(3, callId, records);
        }
        for (Integer callId : changeMap.keySet()) {
          List<ConversationRecord> records = changeMap.get(callId);
          ((ConversationResourceManager) listener)
              .onConversationChanged(2, callId, records);
        }
      }
      // The keys refreshed here are the categoryIds from changeMap.
      ConversationManager.getInstance(accountId).refreshConversations(changeMap.keySet());
    }
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(NoopRequest event) {
    throw null;
  }

  /**
   * Wraps the forwarded target as a channel change stamped with the current time, with a null
   * target becoming an empty channel id, and passes it together with the message.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(ForwardRequest event) {
    if (!isMatchingAccount(event)) return;
    if (dispatchListener != null) {
      ChannelChangeInfo changeInfo = new ChannelChangeInfo();
      changeInfo.channelId = event.target == null ? "" : event.target;
      changeInfo.updateTime = System.currentTimeMillis();
      dispatchListener.onChannelChange(changeInfo, event.message);
    }
  }

  /**
   * Not filtered by account, so every client on the bus that has a message listener forwards the
   * four fields unchanged.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(SendContext event) {
    if (!isEnabled()) return;
    if (messageListener != null && event != null) {
      HeaderMessage session = event.session;
      Measurement measurement = event.config;
      int mentionSendStatus = event.mode;
      PassThroughPayloadProto passThroughPayloadProto = event.sender;
      messageListener.onSessionEvent(session, measurement, mentionSendStatus, passThroughPayloadProto);
    }
  }

  /**
   * Null or empty userIds return at once, and a limit outside 1 to 4 matches no case and does
   * nothing.
   */
  @Subscribe(threadMode = ThreadMode.POSTING) @SuppressLint({ "CheckResult" })
  public void onEvent(ListRequest event) {

    if (!isMatchingAccount(event)) return;
    if (this.syncListeners == null || CommonUtils.isCollectionEmpty(
        event.userIds)) {
      return;
    }

    // 1、3、4 拉取群组信息，2 拉取群成员
    switch (event.limit) {
      case 1:
      case 3:
      case 4:
        // The results arrive through the subscriber, and a null or empty result notifies nobody.
        // For each non-null callback a fresh list is built that skips null entries, and
        // GroupManager is told of each group's info inside that per-callback loop, so with two
        // callbacks each info is pushed twice.
        GroupInfoQuery.instances.get(accountId).queryGroups(event.userIds, true)
            .subscribe(new Consumer<List<GroupWithMembers>>() {
              @Override public void accept(List<GroupWithMembers> groupWithMembers) {
                for (GroupCallback callback : syncListeners) {
                  if (groupWithMembers != null && groupWithMembers.size() > 0
                      && callback != null) {
                    List<KwaiGroupInfo> infos = new ArrayList<KwaiGroupInfo>();
                    for (GroupWithMembers groupWithMembers1 : groupWithMembers) {
                      if (groupWithMembers1 != null) {
                        KwaiGroupInfo info = groupWithMembers1.groupInfo;
                        GroupManager
                            .getInstance(accountId)
                            .onGroupInfoChanged(info);
                        infos.add(info);
                      }
                    }
                    callback.onGroupsLoaded(infos);
                  }
                }
              }
            }, new Consumer<Throwable>() {
              @Override public void accept(Throwable throwable) {
                MyLog.d("KwaiSignalClient", "queryGroups failed: " + throwable);
              }
            });

        break;
      case 2:
        // Only the first id is used; a non-null member list goes to every non-null sync callback
        // together with that id.
        final String userId = event.userIds.get(0);
        GroupManager
            .getInstance(accountId)
            .getGroupMembers(userId, new ResultCallback() {
              @Override public void onResult(Object result) {
                List groupDisplayInfo = (List) result;
                for (GroupCallback callback : syncListeners) {
                  if (groupDisplayInfo != null && callback != null) {
                    callback.onMembersLoaded(userId, groupDisplayInfo);
                  }
                }
              }

              @Override public void onError(int errorCode, String errorMessage) {
                // Failures are only logged, and sync callbacks hear nothing.
                MyLog.d("KwaiSignalClient", errorCode + "," + errorMessage);
              }
            });

        break;
    }
  }

  /**
   * A session sync's conversations go into the conversation table: each row takes the server's
   * counts and times and its last message; the table's change event then reaches the lists.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(ChannelState sync) {
    if (!isMatchingAccount(sync) || sync.channelMap == null || sync.channelMap.isEmpty()) return;
    ConversationBiz conversations = ConversationBiz.getInstance(accountId);
    List<ConversationRecord> rows = new ArrayList<>();
    for (Map.Entry<android.util.Pair<Integer, String>, ConversationUpdate> e : sync.channelMap.entrySet()) {
      // Reuses the stored row for this key pair when one exists; otherwise it builds a new row
      // from the pair.
      ConversationRecord row = conversations.findByTarget(e.getKey().second, e.getKey().first);
      if (row == null) {
        row = new ConversationRecord(e.getKey().first, e.getKey().second);
      }
      row.applyContentValues(e.getValue().toContentValues());
      BaseMessage last = e.getValue().conversation;
      if (last != null) {
        MsgContent content = new MsgContent();
        content.target = row.target;
        content.targetType = row.targetType;
        content.sender = last.senderId;
        content.seq = last.sortSeq;
        content.clientSeq = last.clientSeq;
        content.sendTime = last.timestamp;
        content.msgType = last.type;
        content.text = last.text;
        // A null content blob is stored as an empty array, so the row's last content never holds
        // null bytes.
        content.content = last.contentBytes != null ? last.contentBytes : new byte[0];
        row.lastContent = content;
      }
      rows.add(row);
    }
    // All rows are saved in one batch after the loop, not one by one.
    conversations.saveAll(rows, true);
  }

  /**
   * Passes the type and message list to the single callback; nothing happens when no callback is
   * set.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(ConversationRequest event) {
    if (!isMatchingAccount(event)) return;
    if (callback != null) {
      int type = event.type;
      List<BaseMessage> hints = event.hints;
      callback.onMessagesReceived(type, hints);

    }
  }

  /**
   * Subscribed on a background thread but has an empty body, so TimeHolder posts are received
   * without effect.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(TimeHolder dispatch) {
  }

  /**
   * ReadMsgTask posts this event keyed by the account after the conversation manager accepts a
   * read record; for each subscriber, the handler passes the subscriber's owner to
   * handleReadMessage.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(TimedValue metadata) {
    if (!isMatchingAccount(metadata)) return;
    for (Callback listener : subscribers) {
      String id = metadata.label;
      int type = metadata.priority;
      long seq = metadata.timestamp;
      KwaiIMManagerInternal.handleReadMessage(((Owner) listener).outer);
    }
  }

  /**
   * Runs on a background thread. A subscriber is served only when its sender has the same target
   * id and type as the batch's first record, so the first record alone decides the match for the
   * whole batch.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(RecordBatch insert) {
    if (!isEnabled()) return;
    if (insert.records == null) {
      return;
    }
    for (Callback listener : subscribers) {
      List<MessageRecord> messageRecords = insert.records;
      if (((Owner) listener).outer.sender != null
          && !CommonUtils.isCollectionEmpty(messageRecords)
          && TextUtils.equals(((Owner) listener).outer.sender.getTargetId(),
          messageRecords.get(0).sessionId)
          && ((Owner) listener).outer.sender.getTargetType()
          == messageRecords.get(0).type) {

        List<BaseMessage> recordList = new ArrayList<BaseMessage>();
        Map<Long, MessageRecord> recordMap =
            new HashMap<Long, MessageRecord>();
        for (MessageRecord record : messageRecords) {
          // Records newer than the sender's latest seq are skipped.
          if (record.seq <= ((Owner) listener).outer.sender.getLatestSeq()) {
            long targetState = record.seq;

            MessageCache messageCache =
                ((Owner) listener).outer.sender.messageCache;
            IntervalList intervals = messageCache.intervals;

            // localOldestState is the max of the last cached seq range, or -1 when there are no
            // ranges; localLatestSeq is the last pending message's sortSeq, or -1 when nothing is
            // pending.
            long localOldestState = -1;
            if (intervals.ranges != null && !intervals.ranges.isEmpty()) {
              SeqRange latest = intervals.ranges.get(intervals.ranges.size() - 1);
              localOldestState = latest.getMax();
            }

            long localLatestSeq = -1;
            List<BaseMessage> pending = messageCache.pending;
            if (pending != null && !pending.isEmpty()) {
              localLatestSeq = pending.get(pending.size() - 1).sortSeq;
            }

            boolean isRecent;
            // When either bound is zero or below, the larger bound is the threshold; when both
            // exist, the smaller one is. For example, range max 100 and pending 120 give 100, so
            // seq 105 passes; no ranges (-1) with pending 120 give 120, so 105 is dropped; with
            // neither bound, every seq passes.
            if (localOldestState <= 0 || localLatestSeq <= 0) {
              isRecent = targetState >= Math.max(localOldestState, localLatestSeq);
            } else {
              isRecent = targetState >= Math.min(localOldestState, localLatestSeq);
            }
            if (isRecent) {
              // Keyed by seq, so a repeated seq in the batch keeps the later record.
              recordMap.put(record.seq, record);
            }
          }
        }

        if (!recordMap.isEmpty()) {
          // Cached messages whose sortSeq matches a kept record are collected in the order of the
          // cached list.
          List<BaseMessage> stored = ((Owner) listener).outer.sender.getCachedMessages();
          for (BaseMessage msg : stored) {
            if (recordMap.containsKey(msg.sortSeq)) {
              MessageRecord inserted = recordMap.get(msg.sortSeq);
              recordList.add(msg);
            }
          }

          // Nothing is handed on when no cached message matched.
          if (!recordList.isEmpty()) {
            if (((Owner) listener).outer.sender != null) {
              ((Owner) listener).outer.sender.handle(2, recordList);
            }

            // The sender handles the list with code 2 on this background thread first; the
            // SyncRunnable then gets the same list on the computation scheduler.
            ThreadPools.computationScheduler.scheduleDirect(
                new SyncRunnable(((Owner) listener), recordList));
          }
        }
      }
    }
  }
}

/*
 * Keeps one manager per business key that turns incoming signal packets into work and keeps local
 * read and sequence state in step with the server. processPackets keeps only the twelve commands
 * MessageProcessor knows, and dispatchPacket maps each command to a what-code. handlePacket then
 * maps that code to a packet handler and runs it. syncSessionList and processSessionMessages fetch
 * and merge the session list: they save messages, post a ChannelState event, and compare local
 * readSeq/maxSeq with the server's. That comparison decides whether to pull older messages
 * (autoPullOld, sendPullOld) or send read receipts (sendReadReceipt). Read receipts that fail are
 * recorded in PendingBiz, and sendPendingReadAcks sends them again later.
 */
package a.a.k.message.manager;

import app.file.upload.MessageListUtils;
import app.util6.CommonUtils;
import app.proto.codec.Measurement;
import app.proto.codec.PbRemindEntry;
import app.proto.codec.ReadRequest;
import app.proto.codec.RecordBatch;
import app.proto.codec.SessionInfo;
import app.proto.codec.SessionInfoProto;
import app.proto.codec.SessionRequest;
import app.proto.codec.TraceRecord;
import app.runtime.task.TaskExecutor;
import app.im.ImConversationManager;
import app.im.client.ImErrorCode;
import app.im.client.LogoutListener;
import app.im.client.MessageSdkClient;
import app.msg.request.ChannelState;
import app.im.handler.AsyncSessionListTask;
import app.im.handler.ChannelBasicInfoHandler;
import app.im.handler.DataUpdateMsgHandler;
import app.im.handler.PacketHandler;
import app.im.handler.PassThroughMsgHandler;
import app.im.handler.PullOldMsgHandler;
import app.im.handler.PushMsgHandler;
import app.im.handler.ReadMsgTask;
import app.im.handler.SessionMsgHandler;
import conversation.model.ConversationUpdate;
import conversation.model.ReadState;
import conversation.model.SubBizTarget;
import app.chat.im.internal.conversation.ConversationManager;
import app.chat.im.internal.session.SessionClient;
import app.im.storage.MessageBiz;
import app.im.storage.PendingBiz;
import app.im.storage.SettingBiz;
import app.file.upload.SessionSyncUtils;
import app.file.upload.ThreadPools;
import app.media.message.BaseMessage;

import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageManager {

  /**
   * Key for every per-business singleton used here (PendingBiz, ConversationSeqManager,
   * KwaiSignalManager and others), and the userId given to each packet handler.
   */
  public final String bizKey;
  /**
   * Created once in the constructor; processPackets and processSessionList both go through it.
   */
  public MessageProcessor processor = null;
  /**
   * Time of the last syncSessionList request that got past the throttle; 0 means none yet, and the
   * throttle is skipped in that case.
   */
  public long lastRequestTime = 0L;
  /**
   * Builds a MessageManager for a key when FACTORY.get asks for one; the constructor is private,
   * so getInstance is the way to obtain one.
   */
  public static final BizDispatcher<MessageManager> FACTORY = new BizDispatcher<MessageManager>() {
    @Override
    public MessageManager create(String key) {
      return new MessageManager(key);
    }
  };

  private MessageManager(String bizKey) {
    this.bizKey = bizKey;
    processor = new MessageProcessor();
  }

  /**
   * Null or empty lists are ignored. Packets with unknown commands, or null packets, fail
   * isSupportedCommand and are dropped before dispatchPacket, which does not check for null
   * itself.
   */
  public void processPackets(List<PacketData> packets) {
    if (packets == null || packets.isEmpty()) {
      return;
    }
    for (int i = 0; i < packets.size(); i++) {
      if (processor.isSupportedCommand(packets.get(i))) {
        processor.dispatchPacket(packets.get(i));
      }
    }
  }

  /**
   * Returns null on both paths. On both paths it ends with sendSyncSessionMessage, so the session
   * list is synced even when there is nothing to resend.
   */
  public PacketData sendPendingReadAcks() {
    // 把缓存中的pending beans取出来，重新发送
    PendingBiz pendingBiz = PendingBiz.getInstance(this.bizKey);
    List<SubBizTarget> beans = pendingBiz.getPendingItems();

    List<ReadState> pendingInfoList = ConversationSeqManager.getInstance(this.bizKey)
        .loadReadStates(beans);

    // No pending read states means no receipts to send, but the session sync still runs.
    if (pendingInfoList == null || pendingInfoList.isEmpty()) {
      sendSyncSessionMessage();
      return null;
    }

    for (int i = 0, len = pendingInfoList.size(); i < len; i++) {
      ReadState pendingInfo = pendingInfoList.get(i);
      // Skips states whose receipt already succeeded. sendReadReceipt clears or re-adds the
      // pending entry depending on the result of each resend.
      if (pendingInfo.sendReadAckSuccess) {
        continue;
      }
      sendReadReceipt(pendingInfo.target, pendingInfo.targetType, pendingInfo.readSeq);
    }

    sendSyncSessionMessage();
    return null;
  }

  /**
   * Only writes a log line; it changes no field.
   */
  public void resetManager() {
    MyLog.v("KwaiMessageManagerreset kwiMessageManager");
  }

  /**
   * Returns (error code, message). The code is 0 when throttled, the network error code when
   * offline, -1 when no response arrives, and otherwise the response's own code and message.
   */
  public Pair<Integer, String> syncSessionList() {
    long currentTime = System.currentTimeMillis();
    // The throttle applies only when the clock has moved forward since the last request. For
    // example, with minRequestInterval 3000 ms, a call 1000 ms after the previous one returns (0,
    // "request too frequently"); if the clock went backwards, the call proceeds.
    if (lastRequestTime != 0 && currentTime > lastRequestTime && currentTime - lastRequestTime < MessageSdkClient
        .getConfig().minRequestInterval) {
      return new Pair<>(0, "request too frequently");
    }
    // Updated before the network check, so a call that fails for lack of network still starts a
    // new throttle window.
    lastRequestTime = System.currentTimeMillis();

    if (!NetworkUtils.hasNetwork(GlobalData.app())) {
      return new Pair<>(ImErrorCode.NO_NETWORK.code, ImErrorCode.NO_NETWORK.msg);
    }

    ImConversationManager.getInstance(bizKey).onStateChanged(1);

    // The server returns sessions changed after this stored offset.
    long offset = SessionSyncUtils.getSyncOffset(this.bizKey);

    SessionInfoProto sessionInfoProto = new SessionInfoProto();
    sessionInfoProto.offset = offset;

    SessionRequest sessionRequest = new SessionRequest();
    sessionRequest.sessionInfo = sessionInfoProto;
    // Defaults to 0 when the setting is absent, and is sent as is in the request.
    sessionRequest.foldSessionStatus = SettingBiz.getInstance(this.bizKey)
        .getInt("key_support_fold_session_status", 0);
    MyLog.v("syncSessionList offset=" + offset + " foldSessionStatus: " + sessionRequest.foldSessionStatus);

    // Sends synchronously and blocks the caller until a response or null comes back.
    PacketData response = KwaiSignalManager.getInstance(this.bizKey)
        .sendSync("Message.Session", MessageNano.toByteArray(sessionRequest));

    if (response == null) {
      return new Pair<>(-1, "UNKNOWN: response null");
    }

    // Runs only when the status listener is set, and only after a response arrived.
    if (SessionClient.getInstance(this.bizKey).getStatusListener() != null) {
      ((LogoutListener) SessionClient.getInstance(this.bizKey).getStatusListener()).sessionManager
          .resetSession();
    }

    // Processes the response on the calling thread, not on the processor's queue; userId comes
    // from the response's sub-biz and not from bizKey.
    SessionMsgHandler handler = new SessionMsgHandler();
    handler.isGroupSession = true;
    handler.packetData = response;
    handler.userId = response.getSubBiz();
    handler.process();
    return new Pair<>(response.getErrorCode(), response.getErrorMsg());
  }

  /**
   * All public entry points are reached through this lookup by business key.
   */
  public static MessageManager getInstance(String bizKey) {
    return FACTORY.get(bizKey);
  }

  /**
   * Turns supported packets into what-coded messages and merges session-list results into local
   * state. Codes 5 and 6 have no constants: 6 is written as a literal in dispatchPacket and
   * handlePacket, and 5 is not used.
   */
  public class MessageProcessor extends CustomHandlerThread {

    public static final int MSG_PROCESS_PACKET_DATA = 1;
    public static final int MSG_PROCESS_PACKET_GROUP_DATA = 2;
    public static final int MSG_PROCESS_PACKET_SESSION = 3;
    public static final int MSG_PROCESS_PACKET_READ = 4;
    public static final int MSG_PROCESS_PACKET_PULL_OLD = 7;
    public static final int MSG_PROCESS_PACKET_SYNC_SESSION = 8;
    public static final int MSG_PROCESS_PACKET_CHANNEL_DATA = 9;
    public static final int MSG_PROCESS_PACKET_CHANNEL_PULL_OLD = 10;
    public static final int MSG_PROCESS_PACKET_CHANNEL_CHANGE_DATA = 11;
    public static final int MSG_PROCESS_PACKET_PUSH_ENTRY = 12;
    public static final int MSG_PROCESS_PACKET_PASS_THROUGH_DATA = 13;

    public MessageProcessor() {
      super("MessageProcessor");
    }

    /**
     * This list and the cases in dispatchPacket hold the same twelve commands; a new command needs
     * an entry in both, plus a case in handlePacket.
     */
    public final boolean isSupportedCommand(PacketData packetData) {
      if (packetData != null && !TextUtils.isEmpty(packetData.getCommand())) {
        String command = packetData.getCommand();
        switch (command) {
          case "Push.Message":
          case "Push.Group.Message":
          case "Push.Channel.Message":
          case "Push.Channel.BasicInfo.Changed":
          case "Message.Session":
          case "Message.Read":
          case "Message.Group.PullOld":
          case "Message.Channel.PullOld":
          case "Message.PullOld":
          case "Push.SyncSession":
          case "Push.DataUpdate":
          case "Push.Message.PassThrough":
            return true;
        }
      }
      return false;
    }

    /**
     * Each command becomes one message with the packet in obj; the switch in handlePacket later
     * reads the what-code back.
     */
    public final void dispatchPacket(PacketData data) {
      MyLog.v("processPacketData data.getCommand=" + data.getCommand());
      Message msg;
      switch (data.getCommand()) {
        case "Push.Message":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_DATA;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Push.Group.Message":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_GROUP_DATA;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Push.Channel.Message":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_CHANNEL_DATA;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Push.Channel.BasicInfo.Changed":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_CHANNEL_CHANGE_DATA;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Message.Session":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_SESSION;
          msg.obj = data;
          // Session responses jump ahead of packets already waiting, so the session list is merged
          // before earlier-queued pushes are handled.
          this.sendMessageAtFrontOfQueue(msg);
          break;
        case "Message.PullOld":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_PULL_OLD;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Message.Group.PullOld":
          msg = obtainMessage();
          // Group pull-old uses the literal 6, which handlePacket maps to PullOldMsgHandler with
          // targetType 4.
          msg.what = 6;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Message.Channel.PullOld":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_CHANNEL_PULL_OLD;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Message.Read":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_READ;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Push.SyncSession":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_SYNC_SESSION;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Push.DataUpdate":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_PUSH_ENTRY;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        case "Push.Message.PassThrough":
          msg = obtainMessage();
          msg.what = MSG_PROCESS_PACKET_PASS_THROUGH_DATA;
          msg.obj = data;
          this.sendMessage(msg);
          break;
        default:
          break;
      }
    }

    @Override
    public void processMessage(Message msg) {
      // Queued messages end up here and are handled by the outer handlePacket.
      handlePacket(msg);
    }

    /**
     * Merges server session summaries in four steps: it builds conversation updates on the calling
     * thread, reconciles sequence numbers and saves messages in two separate IO tasks, then posts
     * an event and refreshes conversations. A null or empty list does nothing.
     */
    public void processSessionMessages(List<SessionInfo> sessionInfos, boolean isGroup, int sendType)
        throws Exception {
      if (sessionInfos == null || sessionInfos.isEmpty()) {
        return;
      }
      // Keyed by (targetType, target), so a duplicate session in one list overwrites the earlier
      // entry.
      HashMap<Pair<Integer, String>, ConversationUpdate> conversationUpdateHashMap = new HashMap<>();
      final List<BaseMessage> messageUpdates = new ArrayList<>();
      for (int i = 0; i < sessionInfos.size(); i++) {
        SessionInfo item = sessionInfos.get(i);
        if (item == null) {
          continue;
        }
        // Same rule as getSessionTarget: type 4 uses item.target and type 0 with a peer uses
        // peer.duration as a string. Any other case keeps targetType -1 and is skipped below.
        String target = "";
        int targetType = -1;
        if (item.targetType == 4) {
          targetType = 4;
          target = item.target;
        } else if (item.targetType == 0 && item.peer != null) {
          targetType = 0;
          target = String.valueOf(item.peer.duration);
        }

        if (targetType <= -1) {
          continue;
        }
        int topStatus = (item.priority);

        ConversationUpdate conversationUpdate = new ConversationUpdate();
        conversationUpdate.unreadCount = item.unreadCount;
        String extra = item.extra;
        conversationUpdate.updatedTime = (item.updatedTime);
        conversationUpdate.priority = (topStatus);
        conversationUpdate.accountType = (item.accountType);
        conversationUpdate.sortTime = (item.sortTime);
        conversationUpdate.muteState = (item.muteState ? 1 : 0);
        PbRemindEntry[] mentionList = item.reminders;
        // Copies each reminder into a KwaiRemindBody, with targetId turned into a string. Without
        // reminders the update gets an empty list, never null.
        if (mentionList != null && mentionList.length > 0) {
          List<KwaiRemindBody> mentionMsgIds = new ArrayList<>();
          for (PbRemindEntry remindEntry : item.reminders) {
            KwaiRemindBody remindBody = new KwaiRemindBody();
            remindBody.type = remindEntry.type;
            remindBody.msgId = remindEntry.msgId;
            remindBody.targetId = String.valueOf(remindEntry.targetId);
            remindBody.startIndex = remindEntry.startIndex;
            remindBody.length = remindEntry.length;
            mentionMsgIds.add(remindBody);
          }
          conversationUpdate.reminders = mentionMsgIds;
        } else {
          conversationUpdate.reminders = Collections.emptyList();
        }

        MyLog.v("start processSessionMsg unreadCount=" + item.unreadCount + " target:" + target);
        // Every parsed latest message goes to messageUpdates; a message that fails to parse (null)
        // is left out.
        if (item.latestMessages != null && item.latestMessages.length > 0) {
          MyLog.v("start processSessionMsg target=" + item.peer + " latesetMessage:"
              + item.latestMessages.length);
          for (int j = 0; j < item.latestMessages.length; j++) {
            BaseMessage msg = MessageListUtils
                .parseMessage(MessageManager.this.bizKey, item.latestMessages[j], target, targetType);
            if (msg != null) {
              msg.conversationId = target;
              msg.sendType = item.accountType;
              msg.sendStatus = sendType;
              // note: 是否已读服务端提供，此处设置
              MessageListUtils.markSentStatus(item.serverReadSeq, msg);
              // 放到消息列表
              messageUpdates.add(msg);
            }
            // 放到会话速览
            if (j == item.latestMessages.length - 1) {
              // Set on the last index whether or not parsing succeeded, so the preview is the
              // result of the last entry, which can be null.
              conversationUpdate.conversation = msg;
            }
          }
        }
        // 放到会话列表
        conversationUpdateHashMap.put(Pair.create(targetType, target), conversationUpdate);
      }

      // Copies for the lambdas and the event below.
      final boolean finalIsGroup = isGroup;
      final int finalSendType = sendType;
      // Runs on the IO scheduler; the caller does not wait, so the event and refresh below may
      // happen before this reconciliation finishes.
      ThreadPools.ioScheduler.scheduleDirect(() -> {
        ArrayList<ReadState> pendingInfoArrayList = new ArrayList<>(sessionInfos.size());
        List<Pair<Integer, String>> beans = null;
        try {
          // Builds a (targetType, target) pair for every item, including those skipped later, to
          // fetch all cached read states in one call. If mapping throws, the error is logged and
          // beans stays null.
          beans = Observable.fromIterable(sessionInfos)
              .map(item -> new Pair<>(item.targetType, getSessionTarget(item))).toList().blockingGet();
        } catch (Exception e) {
          MyLog.e("MessageProcessor", e);
        }
        Map<String, ReadState> pendingInfoMap = ConversationSeqManager
            .getInstance(MessageManager.this.bizKey).fetchReadStates(beans);
        // Counts sessions that triggered a pull in this call; at most 20 sessions start pulls per
        // session list.
        int pullCount = 0; //一次 同步列表中拉取消息的条数
        for (int i = 0; i < sessionInfos.size(); i++) {
          SessionInfo item = sessionInfos.get(i);
          if (item == null) {
            continue;
          }
          //保存readSeq和maxSeq
          String target = getSessionTarget(item);
          int subBizType = item.targetType;
          final int finalType = subBizType;
          // Same filter as the first loop: only type 4, or type 0 with a peer, is reconciled.
          if (subBizType != 4 && !(subBizType == 0 && item.peer != null)) {
            continue;
          }

          long serverReadSeq = item.serverReadSeq;
          long serverMaxSeq = item.serverMaxSeq;
          MyLog.v("start processSessionMsg serverReadSeq=" + serverReadSeq + ", serverMaxSeq="
              + serverMaxSeq);
          //本地readSeq和maxSeq，和服务端的进行对比，比服务端maxSeq小的话，拉取会话列表中服务端没有的msg
          ConversationSeqManager conversationSeqManager = ConversationSeqManager
              .getInstance(MessageManager.this.bizKey);
          // Cached states are keyed by PendingBiz.buildCacheKey on (userId, target, type); a
          // missing entry starts from a fresh ReadState.
          ReadState cacheReadState = pendingInfoMap
              .get(PendingBiz.buildCacheKey(new SubBizTarget(conversationSeqManager.userId, target
                  , subBizType)));
          if (cacheReadState == null) {
            cacheReadState = new ReadState(target, subBizType);
          }

          MyLog.v("start processSessionMsg localReadSeq=" + cacheReadState.readSeq + ", localMaxSeq="
              + cacheReadState.maxSeq);

          // 当maxSeq和readSeq都一样时, 跳过下面的处理
          if (cacheReadState.maxSeq >= serverMaxSeq
              && cacheReadState.readSeq == serverReadSeq) {
            continue;
          }

          boolean needSave = false;
          // Keeps the old local max so the pull range below is measured from what was stored
          // before the update.
          long cacheMaxPresuming = cacheReadState.maxSeq;
          if (cacheReadState.maxSeq < serverMaxSeq) {
            needSave = true;
            // For example, local max 50 and server max 58 calls autoPullOld(58, 50, …, 0), which
            // pulls 8 messages; maxSeq becomes 58 even when the session cap stops the pull.
            if (pullCount < 20) {
              pullCount++;
              autoPullOld(serverMaxSeq, cacheMaxPresuming, target, finalType, 0);
            }
            cacheReadState.maxSeq = serverMaxSeq;
          }

          final long cacheReadPresuming = cacheReadState.readSeq;
          // If the local read position is ahead (for example local 48, server 45), the server is
          // told via a receipt and local readSeq stays 48. Otherwise the server's value is adopted
          // and the state is saved.
          if (cacheReadState.readSeq > serverReadSeq) {
            TaskExecutor.execute(() -> sendReadReceipt(target, finalType, cacheReadPresuming));//read告诉服务器
          } else {
            needSave = true;
            cacheReadState.readSeq = serverReadSeq;
          }

          // 当maxSeq需要更新时, 需要收集conversationSeqBean等待更新
          if (needSave) {
            pendingInfoArrayList.add(cacheReadState);
          }


        }
        // Saves all changed states from this list in one call after the loop.
        ConversationSeqManager.getInstance(MessageManager.this.bizKey)
            .saveReadStates(pendingInfoArrayList);
      });

      // A separate IO task, with no ordering against the reconciliation task above.
      ThreadPools.ioScheduler.scheduleDirect(
          () -> MessageBiz.getInstance(MessageManager.this.bizKey)
              .saveMessages(messageUpdates, false));

      // Subscribers get the whole update map keyed by (targetType, target), tagged with bizKey.
      ChannelState event = new ChannelState(conversationUpdateHashMap, finalIsGroup, finalSendType);
      event.key = MessageManager.this.bizKey;
      EventBus.getDefault().post(event);

      // Refreshes only the conversation type given by sendType.
      Set<Integer> types = new HashSet<>(2);
      types.add(finalSendType);
      ConversationManager.getInstance(MessageManager.this.bizKey).refreshConversations(types);
    }

    /**
     * Returns "" for any type other than 4, or for type 0 without a peer.
     */
    public final String getSessionTarget(SessionInfo item) {
      String target = "";
      if (item.targetType == 4) {
        target = item.target;
      } else if (item.targetType == 0 && item.peer != null) {
        target = String.valueOf(item.peer.duration);
      }
      return target;
    }
  }

  /**
   * Sends Message.Read synchronously, then records the outcome. On success the pending entry is
   * removed; otherwise the state is flagged unsent and the target is added to PendingBiz for
   * sendPendingReadAcks.
   */
  public final void sendReadReceipt(final String target, final int targetType,
      final long readSeq) {

    PacketData result = null;
    // A readSeq of 0 or less sends nothing; result stays null, so the target is recorded as
    // pending.
    if (readSeq > 0L) {
      MyLog.v("sendReadAck readSeq=" + readSeq + ", target=" + target + ", targetType="
          + targetType);
      PacketData readAckData = new PacketData();
      ReadRequest readRequest = new ReadRequest();

      // Type 0 fills sender with the app id and the target parsed as a long; types 4 and 5 send
      // the target string. Any other type sends neither.
      switch (targetType) {
        case 0:
          Measurement sender = new Measurement();
          sender.count = (KwaiSignalManager.getInstance().getClientAppInfo().getAppId());
          // Throws NumberFormatException when a type-0 target is not a decimal long.
          sender.duration = (Long.parseLong(target));
          readRequest.sender = sender;
          break;
        case 4:
        case 5:
          readRequest.target = target;
          break;
      }

      readRequest.targetType = targetType;
      readAckData.setCommand("Message.Read");
      readRequest.readSeq = readSeq;
      result = KwaiSignalManager.getInstance(this.bizKey)
          .sendSync("Message.Read", MessageNano.toByteArray(readRequest));
    }

    if (result != null && result.getErrorCode() == 0) {
      ReadState pendingInfo = ConversationSeqManager.getInstance(this.bizKey)
          .getReadState(target, targetType);
      pendingInfo.sendReadAckSuccess = true;
      ConversationSeqManager.getInstance(this.bizKey).updateReadState(pendingInfo);
      PendingBiz.getInstance(this.bizKey).removePending(target, targetType);
    } else {
      ReadState pendingInfo = ConversationSeqManager.getInstance(this.bizKey)
          .getReadState(target, targetType);
      pendingInfo.sendReadAckSuccess = false;
      ConversationSeqManager.getInstance(this.bizKey).updateReadState(pendingInfo);
      // 错误，存到缓存中
      PendingBiz.getInstance(this.bizKey).addPending(target, targetType);
    }
  }

  /**
   * Marks a conversation read up to its known maxSeq. It does nothing when no read state exists
   * for the target.
   */
  public void sendReadAck(final String target, final int targetType,
      boolean isAggregateSession) {
    ReadState targetInfo = ConversationSeqManager.getInstance(this.bizKey)
        .getReadState(target, targetType);
    if (targetInfo != null) {
      MyLog.v("KwaiMessageManager"
          + "sendReadAck target:" + target
          + " info maxSeq:" + targetInfo.maxSeq
          + " info readSeq:" + targetInfo.readSeq
          + " isAggregateSession:" + isAggregateSession
          + " info.isSendReadAckSuccess:" + targetInfo.sendReadAckSuccess);
      // Runs when unread messages exist, when the session is aggregate, or when the last receipt
      // failed. For example, maxSeq 15 and readSeq 10 sets readSeq to 15, then sends a receipt for
      // 15 and marks messages read up to 15.
      if (targetInfo.maxSeq > targetInfo.readSeq || isAggregateSession
          || !targetInfo.sendReadAckSuccess) {
        targetInfo.readSeq = targetInfo.maxSeq;
        ConversationSeqManager.getInstance(this.bizKey).updateReadState(targetInfo);
        sendReadReceipt(target, targetType, targetInfo.readSeq);
        MessageBiz.getInstance(this.bizKey)
            .markRead(target, targetType, targetInfo.readSeq, false);
      }
    }
  }

  /**
   * Runs AsyncSessionListTask on the calling thread through handlePacket, bypassing the
   * processor's queue.
   */
  public final void sendSyncSessionMessage() {
    Message message = new Message();
    message.what = MessageProcessor.MSG_PROCESS_PACKET_SYNC_SESSION;
    PacketData packetData = new PacketData();
    packetData.setCommand("Message.Session");
    packetData.setSubBiz(bizKey);
    message.obj = packetData;
    handlePacket(message);
  }

  /**
   * Runs the handler of a queued packet on the calling thread: msg.what names the kind (the
   * MessageProcessor constants) and msg.obj carries the packet. Pushed and pulled messages are
   * handled per target type (0 peer, 4 group, 5 channel). Unknown kinds are dropped.
   */
  public void handlePacket(Message msg) {
    // Guards direct callers such as sendSyncSessionMessage as well as queued messages.
    if (msg == null || !(msg.obj instanceof PacketData)) {
      return;
    }
    PacketHandler handler;
    // Stays 0 for handlers without a peer/group/channel split.
    int targetType = 0;
    switch (msg.what) {
      case MessageProcessor.MSG_PROCESS_PACKET_DATA:
        handler = new PushMsgHandler();
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_GROUP_DATA:
        handler = new PushMsgHandler();
        targetType = 4;
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_CHANNEL_DATA:
        handler = new PushMsgHandler();
        targetType = 5;
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_SESSION:
        handler = new SessionMsgHandler();
        ((SessionMsgHandler) handler).isGroupSession = true;
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_READ:
        handler = new ReadMsgTask();
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_PULL_OLD:
        handler = new PullOldMsgHandler();
        break;
      // Matches the literal 6 set for Message.Group.PullOld in dispatchPacket.
      case 6:
        handler = new PullOldMsgHandler();
        targetType = 4;
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_CHANNEL_PULL_OLD:
        handler = new PullOldMsgHandler();
        targetType = 5;
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_SYNC_SESSION:
        handler = new AsyncSessionListTask();
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_CHANNEL_CHANGE_DATA:
        handler = new ChannelBasicInfoHandler();
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_PUSH_ENTRY:
        handler = new DataUpdateMsgHandler();
        break;
      case MessageProcessor.MSG_PROCESS_PACKET_PASS_THROUGH_DATA:
        handler = new PassThroughMsgHandler();
        break;
      default:
        MyLog.w("MessageManager", "no handler for packet kind " + msg.what);
        return;
    }
    // Every handler gets the packet, bizKey as userId, and the target type before process runs.
    handler.packetData = (PacketData) msg.obj;
    handler.userId = bizKey;
    handler.targetType = targetType;
    // Exceptions from process are logged and not rethrown, so neither the processor's thread nor
    // direct callers see them.
    try {
      handler.process();
    } catch (Exception e) {
      MyLog.e("MessageManager", e);
    }
  }

  /**
   * Sends trace records as one batch for target types 0, 4 or 5 and returns the synchronous
   * response. A null or empty array, or any other type, returns null without sending.
   */
  public PacketData forwardMessages(int targetType, TraceRecord[] traceRecords) {
    RecordBatch recordBatch = new RecordBatch();
    if (traceRecords == null || traceRecords.length <= 0) {
      return null;
    }
    // Sets startNanos to 0 on each record in the caller's own array before sending.
    for (int i = 0, len = traceRecords.length; i < len; i++) {
      traceRecords[i].startNanos = 0;
    }
    recordBatch.records = (traceRecords);

    String cmd = null;
    if (targetType == 0) {
      cmd = "Message.Forward";
    } else if (4 == targetType) {
      cmd = "Message.Group.Forward";
    } else if (5 == targetType) {
      cmd = "Message.Channel.Forward";
    }

    if (TextUtils.isEmpty(cmd)) {
      return null;
    }
    return KwaiSignalManager.getInstance(this.bizKey).sendSync(cmd, MessageNano.toByteArray(recordBatch));
  }

  /**
   * Wrapper that logs and swallows any exception from processSessionMessages.
   */
  public void processSessionList(List<SessionInfo> list, boolean isGroup, int sendType) {
    try {
      processor.processSessionMessages(list, isGroup, sendType);
    } catch (Exception e) {
      MyLog.e(e);
    }
  }

  /**
   * Requests messages in the range beginSeq..endSeq, limited to count, for one target; the command
   * depends on targetType. The request is sent asynchronously, so the reply comes back later as a
   * pull-old packet.
   */
  public void sendPullOld(long beginSeq, long endSeq, int count, @androidx.annotation.NonNull String target, int targetType) {
    PacketData pullOldData = new PacketData();
    switch (targetType) {
      case 0:
        pullOldData.setCommand("Message.PullOld");
        break;
      case 4:
        pullOldData.setCommand("Message.Group.PullOld");
        break;
      case 5:
        pullOldData.setCommand("Message.Channel.PullOld");
        break;
    }
    // An empty target is only logged; the request is still built and may still be sent.
    if (TextUtils.isEmpty(target)) {
      MyLog.e("target is empty");
    }
    // CommonUtils.buildMessageRecord builds the request body from the range, count, target and
    // type.
    pullOldData.setData(
        MessageNano.toByteArray(CommonUtils.buildMessageRecord(beginSeq, endSeq, count, target, targetType)));
    MyLog.v(
        "sendPullOld maxSeq=" + endSeq + ", minSeq=" + beginSeq + ", count=" + count + ", target=" + target + ", " +
            "targetType="
            + targetType);
    // Sends only when endSeq is positive; otherwise the request is logged and dropped.
    if (endSeq > 0) {
      KwaiSignalManager.getInstance(this.bizKey)
          .sendAsync(pullOldData.getCommand(), pullOldData.getData(), true);
    } else {
      MyLog.e("maxSeq value must > 0");
    }
  }

  /**
   * Pulls the gap between a cached and a server maxSeq, minus replyMid, on TaskExecutor.
   * processSessionMessages passes replyMid 0.
   */
  public void autoPullOld(final long maxSeq, final long tempCacheMaxSeq, final String target,
      final int targetType, int replyMid) {

    // For example, maxSeq 100, cached 70 and replyMid 0 gives 30, so one request for 20 ending at
    // 100 is sent. A gap of 0 or less sends nothing.
    final long intervalCount = maxSeq - tempCacheMaxSeq - replyMid;
    if (intervalCount <= 0) {
      return;
    }

    // The upper end of the pull; beginSeq is passed as -1, so only the end and the count bound the
    // request.
    final long tempPullMaxSeq = maxSeq - replyMid;

    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        MyLog.v("start auto pull old intervalCount=" + intervalCount);
        // pulls at most 20 messages per request
        sendPullOld(-1, tempPullMaxSeq,
            intervalCount > 20 ? 20
                : (int) intervalCount, target, targetType);
      }
    });
  }
}

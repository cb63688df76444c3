/*
 * Queues packets received from the link and delivers them to the client, either through registered
 * remote IPacketReceiveCallback objects or, when none accepts them, by an explicit broadcast.
 * dispatchPacket routes push-notifier commands straight to the push callbacks on the global
 * serialized thread and posts everything else as MSG_ADD_PACKET. That handler files the packet by
 * seq into the normal or the to-divide cache and reschedules a single MSG_DISPATCH_PACKET,
 * optionally delayed so packets can be batched. MSG_DISPATCH_PACKET sends the whole normal cache
 * as one list and passes large packets to FragmentPacketDivide, or drops both caches after logoff.
 * Registering a packet callback forces an immediate dispatch of whatever is cached.
 */
package com.kwai.chat.kwailink.session;

import android.content.Intent;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.AsyncSerializedTask;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.debug.PacketRTT;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 将接收到的数据返回给client端，数据分包，单发
 */
public class KwaiLinkPacketDispatcher extends CustomHandlerThread {

  public static final String TAG = "PacketDispatcher";

  //分发包的消息
  public static final int MSG_ADD_PACKET = 1;
  public static final int MSG_DISPATCH_PACKET = 2;

  public final RemoteCallbackList<IPacketReceiveCallback> mCallBackList;//这里需要使用RemoteCallbackList，自动管理死亡的client端callback
  public final RemoteCallbackList<IPushNotifierCallback> mPushNotifierCallBackList;

  public final HashMap<Long, PacketData> mNormalPacketCache; //普通包缓存数据
  public final HashMap<Long, PacketData> mNeedDividePacketCache; //需要分包的包的缓存数据

  /**
   * Next seq given to packets that arrive with seq 0: -1, -2 and so on, so they get distinct
   * negative keys in the caches instead of overwriting each other at key 0.
   */
  public int mSpecialSeq = -1;

  /**
   * 延时分发包，尽可能将多个包合并起来，减少client来回
   */
  public static final int MAX_DISPATCH_PACKET_DELAY_TIME = 500; //最大分发包的时间
  /**
   * Delay before MSG_DISPATCH_PACKET fires; 0 or a negative value means dispatch at once. It is
   * set through setDispatchPacketDelayTime and capped at 500 ms.
   */
  public long mDispatchPacketDelayTime = 0;


  /**
   * Once the normal cache holds this many packets, a delayed dispatch is replaced by an immediate
   * one; packets in the to-divide cache are not counted.
   */
  public static final int MAX_BATCH_COUNT = 10;

  public static volatile KwaiLinkPacketDispatcher sInstance;

  /**
   * Lazily creates the single instance with double-checked locking; the field is volatile so other
   * threads see a fully constructed instance.
   */
  public static KwaiLinkPacketDispatcher getInstance() {
    if (sInstance == null) {
      synchronized (KwaiLinkPacketDispatcher.class) {
        if (sInstance == null) {
          sInstance = new KwaiLinkPacketDispatcher();
        }
      }
    }

    return sInstance;
  }

  public KwaiLinkPacketDispatcher() {
    super(TAG);

    mCallBackList = new RemoteCallbackList<>();
    mPushNotifierCallBackList = new RemoteCallbackList<>();
    mNormalPacketCache = new HashMap<Long, PacketData>(32);
    mNeedDividePacketCache = new HashMap<Long, PacketData>(8);

    KwaiLinkLog.v(TAG, "created, threadId=" + Thread.currentThread().getId());
  }

  @Override
  public void processMessage(Message msg) {

    switch (msg.what) {
      case MSG_ADD_PACKET: {
        PacketData packet = (PacketData)msg.obj;

        if (packet != null) {

          if (packet.getSeqNo() == 0) {
            packet.setSeqNo(mSpecialSeq--);
          }
          // Stamps the current average RTT, which getFragmentPacketData later copies onto every
          // fragment of a large packet.
          packet.setAverageRTT(PacketRTT.getInstance().getAverageRTT());
          KwaiLinkLog.v(TAG, "MSG_ADD_PACKET, seq=" + packet.getSeqNo());

          // Caches are keyed by seq, so a second packet with the same seq replaces the one already
          // cached.
          if (FragmentPacketDivide.needDivide(packet)) {
            mNeedDividePacketCache.put(packet.getSeqNo(), packet);
          } else {
            mNormalPacketCache.put(packet.getSeqNo(), packet);
          }

          //先移除之前的延迟发包消息，等此次包处理完成后重新设置
          removeMessage(MSG_DISPATCH_PACKET);

          // Example: with a 200 ms delay, dispatch runs 200 ms after the latest add, so a steady
          // stream keeps pushing it back until the 10th normal packet forces an immediate run.
          if (mDispatchPacketDelayTime > 0) {
            if (mNormalPacketCache.size() >= MAX_BATCH_COUNT) { //如果达到最大数量，重新准备分发包
              mHandler.sendEmptyMessage(MSG_DISPATCH_PACKET);
            } else {
              mHandler.sendEmptyMessageDelayed(MSG_DISPATCH_PACKET, mDispatchPacketDelayTime);
            }
          } else {
            mHandler.sendEmptyMessage(MSG_DISPATCH_PACKET);
          }

        }
      }
      break;
      case MSG_DISPATCH_PACKET: {
        KwaiLinkLog.v(TAG, "MSG_DISPATCH_PACKET, packetCache.size=" + mNormalPacketCache.size());

        // After logoff, cached packets are dropped rather than delivered.
        if (SessionManager.getInstance().isLogoff()) {
          KwaiLinkLog.w(TAG, "MSG_DISPATCH_PACKET, but has logoff, clear packetCache.");
          mNormalPacketCache.clear();
          mNeedDividePacketCache.clear();
          return;
        }

        // Normal packets go out first as one batch, then each large packet goes out fragment by
        // fragment.
        handleNormalPacketCache();
        FragmentPacketDivide.divideData(mNeedDividePacketCache, this);

      }
      break;
      default:
        KwaiLinkLog.w(TAG, "handleMessage unknown msgid = " + msg.what);
        break;
    }

  }


  private void handleNormalPacketCache() {
    if (mNormalPacketCache.isEmpty()) {
      return;
    }

    ArrayList<PacketData> dataArray = new ArrayList<PacketData>(); // client端数据缓存
    dataArray.addAll(mNormalPacketCache.values());

    // The snapshot of all cached packets is sent as a single list; broadcast is used only if no
    // remote callback accepted it.
    if (!deliveryPacketByRemoteCallback(dataArray)) {
      // 如果没有远程的callback，就尝试使用广播方式将数据传送到client端
      deliveryPacketByBroadcast(dataArray);
    }

    // 数据已经交付给client，把缓存中的数据删掉
    for (PacketData packet : dataArray) {
      // Removes each sent packet by its seq, so these packets leave the cache whether delivery
      // succeeded or not.
      mNormalPacketCache.remove(packet.getSeqNo());
    }
  }

  /**
   * Returns true when at least one registered callback's onReceive completed without throwing;
   * with no callbacks registered it returns false.
   */
  public boolean deliveryPacketByRemoteCallback(ArrayList<PacketData> dataArray) {
    KwaiLinkLog.v(TAG, "delivery by remoteCallback, dataSize=" + dataArray.size());

    boolean success = false;
    // beginBroadcast and finishBroadcast must pair and cannot overlap on the same list, so the
    // list is locked here just as setCallback locks it for registration.
    synchronized (mCallBackList) {
      int count = mCallBackList.beginBroadcast();
      KwaiLinkLog.v(TAG, "delivery data, the number of callbacks is " + count);
      List<IPacketReceiveCallback> deadCallbacks = null;
      for (int i = 0; i < count; i++) {
        IPacketReceiveCallback callback = mCallBackList.getBroadcastItem(i);
        try {
          callback.onReceive(dataArray);
          KwaiLinkLog.v(TAG, "delivery data success\uff0c callback=" + callback);
          success = true;
        } catch (RemoteException e) {
          //删除死亡的callback
          KwaiLinkLog.v(TAG, "dead callback.");
          if (deadCallbacks == null) {
            deadCallbacks = new ArrayList<>();
          }
          // Dead callbacks are only collected here and are unregistered after finishBroadcast,
          // once the broadcast snapshot has been released.
          deadCallbacks.add(callback);

        } catch (Exception e) {
          //由于client出现问题导致交付给client的数据丢失，不做处理，这部分数据暂时就不同步给client
          KwaiLinkLog.v(TAG, "delivery data happen exception");
        }
      }
      mCallBackList.finishBroadcast();

      if (deadCallbacks != null) {
        for (IPacketReceiveCallback deadCallback : deadCallbacks) {
          KwaiLinkLog.v(TAG, "unregister callback.");
          mCallBackList.unregister(deadCallback);// 这里隐含着remove动作
        }
      }

    }
    return success;
  }

  /**
   * 广播将数据传给client
   */
  public void deliveryPacketByBroadcast(ArrayList<PacketData> dataArray) {
    KwaiLinkLog.v(TAG, "delivery by broadcast, dataSize=" + dataArray.size());

    // Explicit intent: the component is the receiver class in this process's package, and delivery
    // is limited to the client app's package.
    Intent intent = new Intent("com.kwai.chat.kwailink.ACTION_DISPATCH_MSG");
    intent.setClassName(KwaiLinkGlobal.getContext().getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
    intent.putParcelableArrayListExtra("extra_dispatch_msg_ary", dataArray);
    // Send time in elapsed-realtime milliseconds.
    intent.putExtra("extra_act_time", SystemClock.elapsedRealtime());
    intent.setPackage(KwaiLinkGlobal.getClientAppInfo().getAppPackageName());
    KwaiLinkGlobal.getContext().sendBroadcast(intent);
  }

  public void dispatchPacket(PacketData data) {
    if (data != null) {

      // Push-notifier commands bypass both caches: the payload is decoded as UTF-8 text and
      // delivered on the global serialized thread, so batching, splitting and logoff clearing do
      // not apply to them.
      if (KwaiLinkCmd.isPushNotifierCmd(data.getCommand())) {
        try {
          final String pushNotifier = new String(data.getData(), "UTF-8");

          KwaiLinkGlobal.getGlobalSerializedThread().post(new AsyncSerializedTask() {
            @Override
            public void run() {
              notifyPushNotifierCallback(pushNotifier);
            }
          });
        } catch (UnsupportedEncodingException e) {
          KwaiLinkLog.e(TAG, e);
        }
        return;
      }

      KwaiLinkLog.v(TAG, "dispatch packet data, seq=" + data.getSeqNo());
      Message msg = obtainMessage();
      msg.what = MSG_ADD_PACKET;
      msg.obj = data;
      // Every other packet goes to MSG_ADD_PACKET, which does the caching and scheduling.
      sendMessage(msg);

    } else {
      KwaiLinkLog.v(TAG, "dispatch packet data, but data is null");
    }
  }

  /**
   * Registering a client callback replaces any pending, possibly delayed, dispatch with an
   * immediate one, so packets cached while no callback was present are delivered now.
   */
  public void setCallback(IPacketReceiveCallback callback) {
    if (callback != null) {
      KwaiLinkLog.v(TAG, "register packet callback. callback=" + callback);

      synchronized (mCallBackList) {
        mCallBackList.register(callback);
      }

      //将之前缓存的数据分发
      removeMessage(MSG_DISPATCH_PACKET);
      mHandler.sendEmptyMessage(MSG_DISPATCH_PACKET);

      KwaiLinkLog.v(TAG, "register packet callback. count=" + mCallBackList.getRegisteredCallbackCount());

    } else {
      KwaiLinkLog.v(TAG, "register packet callback, but callback is null");
    }
  }

  public void setPushNotifierCallback(IPushNotifierCallback callback) {
    if (callback != null) {
      KwaiLinkLog.v(TAG, "register push notifier callback. callback=" + callback);

      synchronized (mPushNotifierCallBackList) {
        mPushNotifierCallBackList.register(callback);
      }

      KwaiLinkLog.v(TAG, "register push notifier callback. count=" + mPushNotifierCallBackList.getRegisteredCallbackCount());
    } else {
      KwaiLinkLog.v(TAG, "register push notifier packet callback, but callback is null");
    }
  }

  /**
   * 设置延迟发送时间，在收到一个包的时候，等待一段时间，看是否能收到其他包，一起分发
   */
  public void setDispatchPacketDelayTime(long time) {
    // Clamped only from above: 800 becomes 500, while 0 or a negative value is kept and makes
    // MSG_ADD_PACKET dispatch immediately.
    if (time > MAX_DISPATCH_PACKET_DELAY_TIME) {
      mDispatchPacketDelayTime = MAX_DISPATCH_PACKET_DELAY_TIME;
    } else {
      mDispatchPacketDelayTime = time;
    }
  }

  /**
   * Delivers to every registered push-notifier callback and falls back to a single broadcast if
   * none succeeded, which includes the case where none are registered.
   */
  private void notifyPushNotifierCallback(String pushNotifier) {
    if (pushNotifier == null) {
      return;
    }

    boolean success = false;
    synchronized (mPushNotifierCallBackList) {
      try {
        // The outer try logs failures of the broadcast bookkeeping itself; failures of individual
        // callbacks are handled inside the loop.
        int count = mPushNotifierCallBackList.beginBroadcast();
        List<IPushNotifierCallback> deadCallbacks = null;
        for (int i = 0; i < count; i++) {
          IPushNotifierCallback callback = mPushNotifierCallBackList.getBroadcastItem(i);
          try {
            callback.onPushNotifier(pushNotifier);
            KwaiLinkLog.v(TAG, "delivery push notifier success\uff0c callback=" + callback);
            // Only callbacks that returned normally count; if every one threw, the broadcast
            // fallback below runs.
            success = true;
          } catch (RemoteException e) {
            //删除死亡的callback
            KwaiLinkLog.v(TAG, "dead push notifier callback.");
            if (deadCallbacks == null) {
              deadCallbacks = new ArrayList<>();
            }
            deadCallbacks.add(callback);

          } catch (Exception e) {
              KwaiLinkLog.w(TAG, e.toString());
          }
        }
        mPushNotifierCallBackList.finishBroadcast();

        if (deadCallbacks != null) {
          for (IPushNotifierCallback deadCallback : deadCallbacks) {
            mPushNotifierCallBackList.unregister(deadCallback);// 这里隐含着remove动作
          }
        }
      } catch (Exception e) {
        KwaiLinkLog.w(TAG, e.toString());
      }

    }

    if (!success) {
      KwaiLinkLog.v(TAG, "push notifier by broadcast.");
      // The broadcast carries the decoded text as extra_data, alongside the send time.
      Intent intent = new Intent("com.kwai.chat.kwailink.ACTION_PUSH_NOTIFIER");
      intent.setClassName(KwaiLinkGlobal.getContext().getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
      intent.putExtra("extra_act_time", SystemClock.elapsedRealtime());
      intent.putExtra("extra_data", pushNotifier);
      intent.setPackage(KwaiLinkGlobal.getClientAppInfo().getAppPackageName());
      KwaiLinkGlobal.getContext().sendBroadcast(intent);
    }
  }
}

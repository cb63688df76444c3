/*
 * Relays link-service events that arrive as broadcast intents to the client's fallback listener
 * sets kept by KwaiLinkClient. onReceive matches the intent action and calls the matching listener
 * method on each registered listener while holding that set's lock. Most link events carry a send
 * time and are dropped if they are 100 ms or more old when received. Connection-state changes are
 * not delivered at once: they update one shared QueryLinkStateTask and reschedule it, so that a
 * burst of changes produces a single callback. That callback carries the state reported live by
 * the remote service when it can be read.
 */
package com.kwai.chat.kwailink.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncSerializedTask;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushNotifierData;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 通知客户端的Broadcast
 */
public class KwaiLinkNotifyClientBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "LNClientReceiver";
    //时间阈值
    public static final long VALID_TIME_INTERVAL = 100;
    /**
     * Single shared instance, so every state-change broadcast overwrites the same oldS/newS fields
     * and cancels the previous pending run before scheduling again.
     */
    public static QueryLinkStateTask sQueryLinkStateTask = new QueryLinkStateTask();

    /**
     * Every branch runs inside a catch of Throwable, so a failing listener or a malformed extra is
     * logged and dropped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // Send time from SystemClock.elapsedRealtime() in the sending process; that clock
            // counts from boot, so it is comparable across processes. The default of -1 makes the
            // age huge, so time-gated events without this extra are always dropped.
            long actionTime = intent.getLongExtra("extra_act_time", -1);
            if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "action=" + action + ", actionTime=" + actionTime);
            }

            // A null or empty action is ignored before any listener set is touched.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.kwai.chat.kwailink.ACTION_LINK_SERVICE_CREATED".equals(action)) {
                if (KwaiLinkClient.getServiceCreatedListener() != null) {
                    // The notification runs later on the shared serialized thread, not on the
                    // broadcast thread, and the listener is looked up again when the task runs.
                    KwaiLinkGlobal.getGlobalSerializedThread().post(new AsyncSerializedTask() {
                        @Override
                        public void run() {
                            KwaiLinkClient.getServiceCreatedListener().onServiceCreated();
                        }
                    });
                }

            } else if ("com.kwai.chat.kwailink.ACTION_DISPATCH_MSG".equals(action)) {
                // Locking the set keeps registration from changing it during iteration; listener
                // callbacks run while the lock is held. Unlike most other link events, message
                // dispatch has no age check.
                synchronized (KwaiLinkClient.getIPCFallbackPacketReceiveListenerSet()) {
                    if (!KwaiLinkClient.getIPCFallbackPacketReceiveListenerSet().isEmpty()) {
                        ArrayList<PacketData> msgList = intent.getParcelableArrayListExtra("extra_dispatch_msg_ary");
                        Iterator<PacketReceiveListener> itor = KwaiLinkClient.getIPCFallbackPacketReceiveListenerSet().iterator();
                        while (itor.hasNext()) {
                            PacketReceiveListener listener = itor.next();
                            // Each listener gets its own filtered list from the fragment
                            // assembler, so one listener's filtering does not change what the next
                            // one sees.
                            List<PacketData> list = FragmentPacketAssembly.filterAssemblyData(msgList, listener);
                            listener.onReceive(list);
                        }
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_GET_SERVICE_TOKEN".equals(action)) {
                // Example: sent at 5000 ms and received at 5080 ms gives an age of 80 < 100, so it
                // is delivered; received at 5100 ms gives 100, so it is silently dropped.
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    synchronized (KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                        if (!KwaiLinkClient.getIPCFallbackLinkEventListenerSet().isEmpty()) {
                            Iterator<LinkEventListener> itor = KwaiLinkClient.getIPCFallbackLinkEventListenerSet().iterator();
                            while (itor.hasNext()) {
                                LinkEventListener listener = itor.next();
                                listener.onLinkEventGetServiceToken();
                            }
                        }
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_INVALID_PACKET".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    synchronized (KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                        if (!KwaiLinkClient.getIPCFallbackLinkEventListenerSet().isEmpty()) {
                            Iterator<LinkEventListener> itor = KwaiLinkClient.getIPCFallbackLinkEventListenerSet().iterator();
                            while (itor.hasNext()) {
                                LinkEventListener listener = itor.next();
                                listener.onLinkEventInvalidPacket();
                            }
                        }
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_INVALID_SERVICE_TOKEN".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    synchronized (KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                        if (!KwaiLinkClient.getIPCFallbackLinkEventListenerSet().isEmpty()) {
                            Iterator<LinkEventListener> itor = KwaiLinkClient.getIPCFallbackLinkEventListenerSet().iterator();
                            while (itor.hasNext()) {
                                LinkEventListener listener = itor.next();
                                listener.onLinkEventInvalidServiceToken();
                            }
                        }
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_RELOGIN".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    synchronized (KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                        if (!KwaiLinkClient.getIPCFallbackLinkEventListenerSet().isEmpty()) {
                            Iterator<LinkEventListener> itor = KwaiLinkClient.getIPCFallbackLinkEventListenerSet().iterator();
                            while (itor.hasNext()) {
                                LinkEventListener listener = itor.next();
                                // A missing code extra arrives as 0 and a missing message as null.
                                listener.onLinkEventRelogin(intent.getIntExtra("extra_code", 0), intent.getStringExtra("extra_msg"));
                            }
                        }
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_APPID_UPDATE".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    synchronized (KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                        if (!KwaiLinkClient.getIPCFallbackLinkEventListenerSet().isEmpty()) {
                            Iterator<LinkEventListener> itor = KwaiLinkClient.getIPCFallbackLinkEventListenerSet().iterator();
                            while (itor.hasNext()) {
                                LinkEventListener listener = itor.next();
                                // A missing data extra is reported as app id update reason 0.
                                listener.onLinkEventAppIdUpdated(intent.getIntExtra("extra_data", 0));
                            }
                        }
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_PUSH_NOTIFIER".equals(action)) {
                if (SystemClock.elapsedRealtime() - actionTime < VALID_TIME_INTERVAL) {
                    synchronized (KwaiLinkClient.getIPCFallbackPushNotifierListenerSet()) {
                        if (!KwaiLinkClient.getIPCFallbackPushNotifierListenerSet().isEmpty()) {
                            String data = intent.getStringExtra("extra_data");
                            // The payload is parsed once and shared by all listeners. Its
                            // upload-log flag picks which of the two listener methods each one
                            // receives.
                            PushNotifierData pushNotifierData = new PushNotifierData(data);
                            Iterator<PushNotifierListener> itor = KwaiLinkClient.getIPCFallbackPushNotifierListenerSet().iterator();
                            while (itor.hasNext()) {
                                PushNotifierListener listener = itor.next();
                                if (pushNotifierData.isUploadLogAction()) {
                                    listener.onUploadLog(pushNotifierData.getExtraData());
                                } else {
                                    //其他事件
                                    listener.onOtherPushNotifierData(pushNotifierData.getAction(), pushNotifierData.getExtraData());
                                }
                            }
                        }
                    }
                }
            } else if ("com.kwai.chat.kwailink.ACTION_SESSION_MANAGER_STATE_CHANGED".equals(action)) {
                // Missing state extras default to -1.
                sQueryLinkStateTask.setOldS(intent.getIntExtra("extra_old_state", -1));
                sQueryLinkStateTask.setNewS(intent.getIntExtra("extra_new_state", -1));
                // Removing first and then scheduling makes this a 500 ms debounce. Example:
                // changes A→B and then B→C within 500 ms give one callback with oldS=B and newS=C,
                // or the live state if the service can be queried.
                AsyncTaskManager.removeScheduleRunnable(sQueryLinkStateTask);
                AsyncTaskManager.schedule(sQueryLinkStateTask, 500L);
            }
        } catch (Throwable throwable) {
            MyLog.e(TAG, "onReceive failed, action=" + intent.getAction(), throwable);
        }
    }

    /**
     * Scheduled runnable that reports a connection-state change on the shared serialized thread,
     * using the fields last written by the receiver.
     */
    public static class QueryLinkStateTask extends AsyncTaskManager.MyScheduledRunnable {

        public int oldS;
        public int newS;

        @Override
        public void scheduledRun() {
            KwaiLinkGlobal.getGlobalSerializedThread().post(new AsyncSerializedTask() {
                @Override
                public void run() {
                    // The broadcast's new state is only a fallback. When a connector exists and
                    // yields a remote service, its live connect state replaces it; a
                    // RemoteException keeps the broadcast value. Getting the remote service can
                    // block while the connector retries binding, which is why this runs off the
                    // broadcast thread.
                    int realNewState = newS;
                    if (KwaiLinkClient.getServiceConnector() != null) {
                        try {
                            IService remote = KwaiLinkClient.getServiceConnector().getRemoteService();
                            if (remote != null) {
                                int netState = remote.getKwaiLinkConnectState();
                                realNewState = netState;
                            }
                        } catch (RemoteException e) {

                        }
                    }
                    // oldS is read when this task runs, so a newer broadcast that arrived in the
                    // meantime determines the reported old state.
                    synchronized (KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                        if (!KwaiLinkClient.getIPCFallbackLinkEventListenerSet().isEmpty()) {
                            Iterator<LinkEventListener> itor = KwaiLinkClient.getIPCFallbackLinkEventListenerSet().iterator();
                            while (itor.hasNext()) {
                                LinkEventListener listener = itor.next();
                                listener.onLinkEventConnectStateChanged(oldS, realNewState);
                            }
                        }
                    }
                }
            });

        }

        public void setOldS(int oldS) {
            this.oldS = oldS;
        }

        public void setNewS(int newS) {
            this.newS = newS;
        }

    }
}

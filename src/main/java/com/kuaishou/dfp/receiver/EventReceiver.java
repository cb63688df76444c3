/*
 * Receives system and custom broadcasts and turns each one into background work. onReceive drops
 * null or action-less intents and everything within two seconds after markStarted. For the
 * process, connectivity and retry actions it also stops when the device is offline. The remaining
 * action is matched inside a PriorityTask on the shared ThreadPoolManager, so the receiver returns
 * at once and every handler runs off the calling thread. Handlers share state through PrefStore2,
 * AlarmScheduler and the KWEGIDDFP singleton, and the push and retry handlers schedule the same
 * alarm that delivered them, which keeps those chains going.
 */
package com.kuaishou.dfp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.ProcessManager;
import com.kuaishou.dfp.base.state.FestState;
import com.kuaishou.dfp.core.ProcessTracker;
import com.kuaishou.dfp.env.EnvCollector;
import com.kuaishou.dfp.env.device.EnvAppMonitor;
import com.kuaishou.dfp.monitor.AlarmScheduler;
import com.kuaishou.dfp.monitor.PrefStore2;
import com.kuaishou.dfp.util.LogUtils;
import com.kuaishou.dfp.util.NetworkUtil;
import com.kuaishou.dfp.util.thread.PriorityTask;
import com.kuaishou.dfp.util.thread.ThreadPoolManager;

public class EventReceiver extends BroadcastReceiver {

    /**
     * The custom action strings must match the intents the alarms are built with;
     * ACTION_ENV_UPLOAD has the same value as the intent ReportUploader schedules for fest-day
     * retries.
     */
    public static final String ACTION_ENV_UPLOAD = "com.kw.ee.vv";
    public static final String ACTION_PROCESS = "com.kw.pp.action";
    public static final String ACTION_PUSH_RP = "com.kw.r.p";
    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String ACTION_WWII_CHECK = "com.kw.wwii.action";
    public static final String ACTION_KK = "com.kw.rr.kk";
    public static final String ACTION_RETRY = "com.kw.rr.yy.dd";
    public static final String ACTION_SCREEN_ON = "android.intent.action.SCREEN_ON";
    public static final String ACTION_ENV_SCAN = "com.kw.a.alll";

    /**
     * Both fields are written by markStarted and read only by the two-second guard in onReceive;
     * while started is false that guard drops nothing.
     */
    public boolean started = false;
    public long lastEventTime = 0;

    /**
     * Opens a 2000 ms window, starting now, in which onReceive discards every broadcast.
     */
    public void markStarted() {
        try {
            lastEventTime = System.currentTimeMillis();
            started = true;
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Example: mark at t, a broadcast at t+1500 is dropped, one at t+2500 is handled.
            if (started) {
                long current = System.currentTimeMillis();
                // 标记后2秒内的广播忽略
                if (current - lastEventTime < 2000L) {
                    LogUtils.warn("netOnly < 2000");
                    return;
                }
            }

            // The application context is captured because the task below runs after onReceive has
            // returned.
            final Context appContext = context.getApplicationContext();

            LogUtils.warn("action :"+action);
            // These three actions all lead to network work, so they are gated on connectivity
            // before any task is queued.
            if (action.equals(ACTION_PROCESS) || action.equals(ACTION_CONNECTIVITY_CHANGE)
                    || action.equals(ACTION_RETRY)) {
                if (!NetworkUtil.isConnected(appContext)) {
                    LogUtils.warn("netdis");

                    // 发送失败的alarm需要重新设置
                    if (action.equals(ACTION_RETRY)) {
                        // An offline retry alarm reschedules itself without raising RETRY_TIMES,
                        // so the retry chain survives the outage.
                        AlarmScheduler.scheduleRetry(appContext, KWEGIDDFP.RETRY_TIMES,false);
                    }
                    return;
                }
            }

            // action, appContext and intent are captured by the task; any throwable inside it is
            // logged and ends only that task.
            ThreadPoolManager.getInstance().execute(new PriorityTask() {
                @Override
                public void execute() {
                    try {
                        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                            ProcessTracker.of(appContext).setAlive(true);
                        } else if (action.equals(ACTION_PUSH_RP)) {
                            handlePushRpWork(appContext);
                        } else if (action.equals(EventReceiver.ACTION_PROCESS)) {
                            ProcessManager.of(appContext).check(null);
                        } else if (intent.getAction().equals(EventReceiver.ACTION_ENV_SCAN)) {
                            EnvAppMonitor.of(appContext).setActive(false);
                        } else if (action.equals(EventReceiver.ACTION_ENV_UPLOAD)) {
                            boolean isRiskOnly = KWEGIDDFP.instance().isRiskOnly();
                            PrefStore2 prefStore2 = new PrefStore2(appContext);
                            EnvCollector.sendReport(appContext,prefStore2,
                                    true,"1",false,isRiskOnly,null,intent.getBundleExtra("bundle")
                            );
                        }
                        else if (action.equals(ACTION_RETRY)) {
                            LogUtils.warn("Retry check");
                            // 判断DFP回调
                            if (!KWEGIDDFP.instance().callDfpCallBack(null)) {
                                PrefStore2 store = new PrefStore2(appContext);
                                // Limited only on a matching fest day and when the status is 1,
                                // the fest is already recorded or more than 3 sends were made;
                                // e.g. a match with sendCount 4 is limited, with sendCount 3,
                                // status 0 and nothing recorded it is not.
                                boolean isLimit=AlarmScheduler.isFestMatch(store) && (store.getFestStatus()==1 || store.isFestRecorded()
                                        || store.getSendCount()>3);
                                if (!isLimit) {
                                    // 设置下次alarm
                                    AlarmScheduler.scheduleRetry(appContext, KWEGIDDFP.RETRY_TIMES,false);
                                    // The next retry is scheduled with the count before this
                                    // increment, so each retry sees the value raised by the one
                                    // before.
                                    KWEGIDDFP.RETRY_TIMES++;
                                    // 发送上报的alarm
                                    AlarmScheduler.scheduleReport(appContext, true,
                                            null,null,6,false);
                                }else{
                                    LogUtils.warn("Fest day match limit in RETRY_ALARM");
                                }

                            } else {
                                // After a successful callback the fest state is switched on if it
                                // was off.
                                if (!FestState.of(appContext).isActive()) {
                                    FestState.of(appContext).setActive(true);
                                }
                                if (!FestState.of(appContext).isActive()) {
                                    AlarmScheduler.scheduleRetry(appContext, KWEGIDDFP.RETRY_TIMES,false);
                                    KWEGIDDFP.RETRY_TIMES++;
                                }

                            }

                        } else if(action.equals(ACTION_CONNECTIVITY_CHANGE)){
                            // Unlike the retry branch, a reconnect queues only a report alarm and
                            // leaves RETRY_TIMES untouched, under the same fest-day limit.
                            if (!KWEGIDDFP.instance().callDfpCallBack(null)) {
                                PrefStore2 store = new PrefStore2(appContext);
                                boolean isLimit=AlarmScheduler.isFestMatch(store) && (store.getFestStatus()==1 || store.isFestRecorded()
                                        || store.getSendCount()>3);
                                if(!isLimit){
                                    // 发送上报的alarm
                                    AlarmScheduler.scheduleReport(appContext, true, null, null,6, false);
                                }else{
                                    LogUtils.warn("Fest day match limit in NET_WORK_CHANGE");
                                }
                            }

                        }
                        // APP安装
                        else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                            String packageName = intent.getData().getSchemeSpecificPart();
                            if (TextUtils.isEmpty(packageName)) {
                                return;
                            }
                            // An upgrade also sends ADDED with EXTRA_REPLACING true before
                            // PACKAGE_REPLACED, so that case is left to the replaced branch to
                            // avoid a double count.
                            boolean isUpdate = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                            if (isUpdate) {
                                return;
                            }
                            EnvAppMonitor.of(appContext).onPackageAdded(packageName);
                        }
                        // APP升级
                        else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                            String packageName = intent.getData().getSchemeSpecificPart();
                            if (TextUtils.isEmpty(packageName)) {
                                return;
                            }
                            EnvAppMonitor.of(appContext).onPackageReplaced(packageName);
                        }
                        // APP卸载
                        else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                            String packageName = intent.getData().getSchemeSpecificPart();
                            // removeAllowed runs before the empty check, and the removal reaches
                            // EnvAppMonitor only when it returns true and the name is non-empty.
                            boolean isUpdate = AlarmScheduler.removeAllowed(appContext, packageName);
                            if (TextUtils.isEmpty(packageName)) {
                                return;
                            }
                            if (!isUpdate) {
                                return;
                            }
                            EnvAppMonitor.of(appContext).onPackageRemoved(packageName);
                        }
                        else if (action.equals(Intent.ACTION_PACKAGE_CHANGED)) {
                            String packageName = intent.getData().getSchemeSpecificPart();
                            if (TextUtils.isEmpty(packageName)) {
                                return;
                            }
                            EnvAppMonitor.of(appContext).onPackageChanged(packageName);
                        } else if (action.equals(ACTION_SCREEN_ON)) {
                            AlarmScheduler.onScreenOn(new PrefStore2(appContext), appContext);
                        }else if(action.equals(ACTION_WWII_CHECK)){
                            AlarmScheduler.checkWwii(new PrefStore2(appContext),appContext);
                        }
                    } catch (Throwable ee) {
                        LogUtils.printThrowable(ee);
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * Re-arms the push alarm under request code 101 before recording event 6 and the push time;
     * e.g. an interval of 24 hours gives 86,400,000 ms.
     */
    public void handlePushRpWork(Context context) {
        LogUtils.warn("handlePushRpWork");
            PrefStore2 store = new PrefStore2(context);
            // 设置下次alarm
            AlarmScheduler.scheduleActionAlarm(context, EventReceiver.ACTION_PUSH_RP, 101, store.getIntervalHours() * 3600 * 1000);
            ProcessTracker.of(context).recordEvent(6);
            store.setLastPushTime(System.currentTimeMillis());

    }
}

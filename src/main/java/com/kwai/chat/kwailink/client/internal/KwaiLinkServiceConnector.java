/*
 * Owns the binding between the client and the link service running in its own process. Callers use
 * getRemoteService, which blocks while it retries. Each attempt starts and binds the service
 * through connectService, then waits on serviceConnectLock until onServiceConnected signals or 10
 * s pass. onServiceConnected wraps the binder, links a death recipient, records the service pid,
 * and notifies the connected listener. It always wakes waiters, whether or not it succeeded. Two
 * flags are shared across these paths: serviceConnecting marks a bind still in progress, and
 * remoteService is the live interface that isServiceAvailable checks against binder liveness.
 * Failed connections end with stopService, which clears both flags.
 */
package com.kwai.chat.kwailink.client.internal;

import app.util6.CommonUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;

/**
 * 负责管理和KwaiLinkService的连接
 */
public class KwaiLinkServiceConnector implements ServiceConnection {
    public static final String TAG = "KLClient";

    /**
     * getRemoteService makes at most this many connectService attempts per call.
     */
    public static final int SERVICE_CONNECT_RETRY_THRESHOLD = 5;// 服务连接重试的临界值

    public Context context;
    public KwaiLinkServiceConnectedListener serviceConnectedListener;
    public KwaiLinkServiceDiedListener serviceDiedListener;

    /**
     * Non-null only after a successful onServiceConnected. It is set to null by stopService, but
     * not by onServiceDisconnected.
     */
    public volatile IService remoteService;
    /**
     * Integer.MIN_VALUE until the first successful connection records the remote pid.
     */
    public volatile int servicePid = Integer.MIN_VALUE;
    /**
     * True from a successful bindService call until onServiceConnected or stopService. While it is
     * set, connectService does not bind again, and getRemoteService waits on serviceConnectLock.
     */
    public volatile boolean serviceConnecting = false;
    public volatile Object serviceConnectLock = new Object();

    public KwaiLinkServiceConnector(Context context,
                                    KwaiLinkServiceConnectedListener serviceConnectedListener,
                                    KwaiLinkServiceDiedListener serviceDiedListener) {
        if (context == null) {
            throw new IllegalArgumentException(
                    "Ary you kidding me? KwaiLinkServiceConnector() context is null");
        }
        // Only the application context is stored, so the connector does not keep a shorter-lived
        // context such as an Activity alive.
        this.context = context.getApplicationContext();
        this.serviceConnectedListener = serviceConnectedListener;
        this.serviceDiedListener = serviceDiedListener;
    }

    public Context getContext() {
        return context;
    }

    public int getServicePid() {
        return servicePid;
    }

    /**
     * Checks only that a reference is held; isServiceAvailable adds the binder-liveness check.
     */
    private boolean isBinded() {
        return remoteService != null;
    }

    public void killService() {
        if (LinkMyLogLevelControl.enableWarnLog()) {
            MyLog.w(TAG, CommonUtils.createBuilder("Service[").append(servicePid)
                    .append("] will be Terminated").toString());
        }
        // Sends the kill signal to whatever pid was recorded at the last successful connection.
        Process.killProcess(servicePid);
    }

    /**
     * 连接远程Service
     *
     * @return 返回true时不代表连接上了服务,只是成功发出服务的连接动作；如果返回false说明连接动作失败.
     */
    private boolean connectService() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, CommonUtils.createBuilder("connectService() start tid=").append(Thread.currentThread().getId()).toString());
        }
        // If a bind is already in progress, returns true without binding again, so the caller
        // waits for the pending callback.
        synchronized (this) {
            if (serviceConnecting) {
                return true;
            }

            // Starting the service before binding keeps it running after the binding goes away, as
            // Android does for started services.
            startService();
            boolean bind = bindService();
            if (!bind) {//稍后重试一次
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG,
                            "bindService() first time failed!!");
                }

                try {
                    // One retry after a 100 ms pause. The lock on this is held during the pause,
                    // which blocks isServiceAvailable and onServiceConnected on other threads.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }

                bind = bindService();

                if (!bind) {
                    if (LinkMyLogLevelControl.enableWarnLog()) {
                        MyLog.w(TAG, "bindService() second time failed too!!");
                    }

                    // After two failed binds, a fake onServiceConnected with a null binder is
                    // posted to the main thread 200 ms later. It finds no usable service, calls
                    // stopService, and notifies anyone waiting on serviceConnectLock.
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LinkMyLogLevelControl.enableDebugLog()) {
                                MyLog.d(TAG,
                                        "bindService() twice failed , then inform the client by called onServiceConnected()");
                            }

                            onServiceConnected(
                                    new ComponentName(context,
                                            "com.kwai.chat.kwailink.service.KwaiLinkService"), null);
                        }
                    }, 200);

                    return false;
                }
            }

            if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG,
                        "bindService() success!!");
            }

            if (bind) {
                serviceConnecting = true;
            }

            return bind;
        }
    }

    private void startService() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
            // Setting both component and package makes the intent explicit to this app's own
            // service.
            intent.setPackage(context.getPackageName());
            //start来启动KwaiLinkService
            context.startService(intent);
        } catch (Throwable e) {

        }
    }

    private boolean bindService() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
            intent.setPackage(context.getPackageName());
            //bind来连接KwaiLinkService
            return context.bindService(intent, this, KwaiLinkGlobal.getBindServiceFlag());
        } catch (Throwable e) {
            return false;
        }
    }

    private void stopService() {
        synchronized (this) {
            try {
                // Clearing the flag under the same lock as connectService lets the next attempt
                // bind again.
                serviceConnecting = false;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
                context.stopService(intent);
            } catch (Exception e) {

            }
            // Dropping the reference makes isServiceAvailable false until a new connection
            // succeeds.
            remoteService = null;
        }
    }

    /**
     * Blocks the calling thread. Each attempt waits up to 10 s for the callback if a bind started,
     * sleeps 1 s if binding failed, or sleeps 5 s if an exception occurred. Example: five binds
     * that never call back cost about 50 s. ServiceConnection callbacks arrive on the main thread,
     * so a caller on that thread cannot be woken and waits out each timeout.
     */
    public IService getRemoteService() {
        if (!isServiceAvailable()) {
            int retrycount = 0;
            while (!isServiceAvailable()) {// 循环尝试连接
                // Post-increment: checks 0 through 4 pass, giving five attempts. The sixth check
                // fails at 5 and leaves retrycount at 6, which is the count logged below.
                if (retrycount++ < SERVICE_CONNECT_RETRY_THRESHOLD) {// 尝试connectService SERVICE_CONNECT_RETRY_THRESHOLD次
                    try {
                        if (connectService()) {
                            synchronized (serviceConnectLock) {
                                try {
                                    // Waits only while a bind is in progress. If the callback
                                    // already ran, the flag is false and the loop checks
                                    // availability at once.
                                    if (serviceConnecting) {
                                        serviceConnectLock.wait(10 * 1000);
                                    }
                                } catch (InterruptedException e) {
                                }
                            }
                        } else {
                            SystemClock.sleep(1000);
                        }
                    } catch (Exception e) {// 如果找不到Service , 则出现异常 , 睡眠5S继续重试
                        if (LinkMyLogLevelControl.enableErrorLog()) {
                            MyLog.e(TAG, CommonUtils.createBuilder("connectService() exception  :").append(e.getMessage()).toString());
                        }
                        SystemClock.sleep(5 * 1000);
                    }
                } else {
                    break;
                }
            }

            if (!isServiceAvailable()) {
                if (LinkMyLogLevelControl.enableWarnLog()) {
                    MyLog.w(TAG, "service connect failed , connect count=" + retrycount);
                }

                // After all attempts fail, the service is stopped and the reference cleared, so
                // the method returns null.
                stopService();
            }
        }
        return remoteService;
    }

    /**
     * Available means a remote reference is held and its binder reports alive. A dead service
     * counts as unavailable even while remoteService is still set.
     */
    public boolean isServiceAvailable() {
        synchronized (this) {
            if (isBinded()) {
                if (remoteService.asBinder() != null && remoteService.asBinder().isBinderAlive()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, CommonUtils.createBuilder("onServiceConnected tid=").append(Thread.currentThread().getId()).toString());
        }

        synchronized (this) {
            try {
                // A callback with no bind in progress, such as the fake null-binder call after
                // failed binds, is logged but still handled.
                if (serviceConnecting) {
                    serviceConnecting = false;
                } else {
                    if (LinkMyLogLevelControl.enableWarnLog()) {
                        MyLog.w(TAG, "Ghost's Call? Nobody binds service but Callback here. WTF!!!");
                    }
                }

                // An existing live binder is kept, and the new one is ignored.
                if (isServiceAvailable()) {
                    //已有可用的IService，直接退出
                    return;
                }

                // For a null binder this gives null, so the check below fails and the service is
                // stopped.
                remoteService = IService.Stub.asInterface(service);
                if (isServiceAvailable()) {
                    KwaiLinkServiceDeathRecipient deathRecipient = new KwaiLinkServiceDeathRecipient(
                            serviceDiedListener
                    );
                    // Registers the recipient so the died listener hears when the service process
                    // goes away.
                    remoteService.asBinder().linkToDeath(
                            deathRecipient,
                            0
                    );

                    if (LinkMyLogLevelControl.enableDebugLog()) {
                        MyLog.d(TAG, "linkToDeath deathRecipient=" + deathRecipient);
                    }

                    // A remote call; if it throws, the catch below stops the service and clears
                    // the reference.
                    servicePid = remoteService.getPid();

                    if (null != serviceConnectedListener) {
                        serviceConnectedListener.onKwaiLinkServiceConnected();
                    }

                    if (LinkMyLogLevelControl.enableWarnLog()) {
                        MyLog.w(TAG, "onServiceConnected got a available binder servicePid=" + servicePid);
                    }
                } else {
                    stopService();
                }
            } catch (Exception e) {
                stopService();
            }

            // Notifies on every outcome, success or failure, so getRemoteService stops waiting and
            // rechecks availability. The order of locks is this, then serviceConnectLock.
            synchronized (serviceConnectLock) {//通知外部程序
                serviceConnectLock.notifyAll();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "onServiceDisconnected");
        }
    }

}

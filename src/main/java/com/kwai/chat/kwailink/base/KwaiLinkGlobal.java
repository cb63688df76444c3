/*
 * Process-wide static state for the link layer: configuration, app info, context, client IP, app
 * id and request sequence numbers. init must run first, because getters that read linkGlobalConfig
 * dereference it, and getClientAppInfo and getZtCommonInfo throw when their value is unset. init
 * stores everything synchronously, sets isInit, and then submits an urgent async task that applies
 * the RuntimeConfig and logs device details. Sequence numbers come from an AtomicInteger seeded
 * from the clock and reseeded when the user id changes. One serialized handler thread is created
 * lazily and shared.
 */
package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.AsyncSerializedTaskHandlerThread;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.data.ZtCommonInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.debug.LogDelegate;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;

import java.util.concurrent.atomic.AtomicInteger;

public class KwaiLinkGlobal {
    public static final String TAG = "KLGlobal";
    public static long startupTime;
    public static int appId;
    public static LinkGlobalConfig linkGlobalConfig;
    public static long baseSeqUserId;
    public static AtomicInteger baseUniqueSeqNO;
    public static ClientAppInfo clientAppInfo;
    public static Context context;
    public static String clientIp;
    public static ZtCommonInfo ztCommonInfo;
    public static boolean isInit;
    public static volatile AsyncSerializedTaskHandlerThread serializedThread;
    public static final int KWAI_LINK_VERSION = 20311;
    public static final byte PROTOCOL_VERSION = (byte) 1;

    static {
        // elapsedRealtime is monotonic, so startupTimespan is unaffected by wall-clock changes.
        KwaiLinkGlobal.startupTime = SystemClock.elapsedRealtime();
        KwaiLinkGlobal.baseSeqUserId = 0L;
        KwaiLinkGlobal.isInit = false;
        KwaiLinkGlobal.appId = 0;
        // The seed is (current ms mod 10000) * 1000 + 10,000,000, which lies between 10,000,000
        // and 19,999,000. For example, a clock ending in 4321 gives 14,321,000.
        KwaiLinkGlobal.baseUniqueSeqNO = new AtomicInteger(((int) (System.currentTimeMillis() % 10000L)) * 1000 + 10000000);
        KwaiLinkGlobal.serializedThread = null;
    }

    public KwaiLinkGlobal() {
        super();
    }

    public static int getAppId() {
        return KwaiLinkGlobal.appId;
    }

    public static int getBindServiceFlag() {
        // Like the other linkGlobalConfig getters below, this throws NullPointerException if init
        // has not run.
        return KwaiLinkGlobal.linkGlobalConfig.getBindServiceFlag();
    }

    public static final ClientAppInfo getClientAppInfo() {
        if (KwaiLinkGlobal.clientAppInfo == null) {
            throw new RuntimeException("KwaiLinkGlobal\'s clientAppInfo is NULL, have your call \'KwaiLinkGlobal.init(this)\' in your own Application ? ");
        }

        return KwaiLinkGlobal.clientAppInfo;
    }

    public static String getClientIp() {
        return KwaiLinkGlobal.clientIp;
    }

    public static final Context getContext() {
        return KwaiLinkGlobal.context;
    }

    public static AsyncSerializedTaskHandlerThread getGlobalSerializedThread() {
        // Double-checked creation on the volatile field builds at most one thread, even under
        // concurrent first calls.
        if(KwaiLinkGlobal.serializedThread == null) {
            synchronized (KwaiLinkGlobal.class) {
                if(KwaiLinkGlobal.serializedThread == null) {
                    KwaiLinkGlobal.serializedThread = new AsyncSerializedTaskHandlerThread("link_global_serialized_thread", false);
                }
            }
        }

        return KwaiLinkGlobal.serializedThread;
    }

    public static int getHeartBeatInterval() {
        return KwaiLinkGlobal.linkGlobalConfig.getHeartBeatInterval();
    }

    public static LinkGlobalConfig getLinkGlobalConfig() {
        return KwaiLinkGlobal.linkGlobalConfig;
    }

    public static String getMonitorUrl() {
        return KwaiLinkGlobal.linkGlobalConfig.getMonitorUrl();
    }

    public static int getSequence() {
        // Returns the current value and then advances it; past Integer.MAX_VALUE it wraps to
        // negative values.
        return KwaiLinkGlobal.baseUniqueSeqNO.getAndIncrement();
    }

    public static ZtCommonInfo getZtCommonInfo() {
        if (KwaiLinkGlobal.ztCommonInfo == null) {
            throw new RuntimeException("KwaiLinkGlobal\'s ztCommonInfo is NULL, call \'KwaiLinkGlobal.init()\' in Application ");
        }

        return KwaiLinkGlobal.ztCommonInfo;
    }

    public static final void init(LinkGlobalConfig linkGlobalConfig, ClientAppInfo clientAppInfo, ZtCommonInfo ztCommonInfo, KwaiLinkDefaultServerInfo defaultServerInfo, LinkLogConfig linkLogConfig, RuntimeConfig runtimeConfig) {
        // The log config is applied first so that logging during the later steps uses it. A null
        // linkGlobalConfig or clientAppInfo throws NullPointerException partway through, leaving
        // the earlier fields set.
        KwaiLinkGlobal.setLinkLogConfig(linkLogConfig);
        KwaiLinkGlobal.linkGlobalConfig = linkGlobalConfig;
        KwaiLinkGlobal.setContext(linkGlobalConfig.getContext());
        KwaiLinkGlobal.setClientAppInfo(clientAppInfo);
        KwaiLinkGlobal.appId = clientAppInfo.getAppId();
        KwaiLinkGlobal.setZtCommonInfo(ztCommonInfo);
        KwaiLinkIpInfoManager.getInstance().setCountryCode(linkGlobalConfig.getCountryCode());
        KwaiLinkIpInfoManager.getInstance().setKwaiLinkDefaultServerInfo(defaultServerInfo);
        // isInit becomes true before the async task runs, so the runtime config may not be applied
        // yet when isInit() already returns true.
        KwaiLinkGlobal.isInit = true;
        AsyncTaskManager.submitUrgentTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception in this task, including from applying the runtime config, is
                    // swallowed.
                    RuntimeManager.setRuntimeConfig(runtimeConfig);
                    LogDelegate.w("KLGlobal", "ClientAppInfo: " + KwaiLinkGlobal.getClientAppInfo().toString() + ", linkVer=" + 20311 + ", bindServiceFlag=" + KwaiLinkGlobal.getBindServiceFlag());
                    LogDelegate.w("KLGlobal", "processName=" + KwaiLinkGlobal.linkGlobalConfig.getProcessName());
                    LogDelegate.w("KLGlobal", "MODEL=" + Build.MODEL + ", MANUFACTURER=" + Build.MANUFACTURER);
                }
                catch(Exception e) {
                }
            }
        });
    }

    public static boolean isEnableCrashTracing() {
        return KwaiLinkGlobal.linkGlobalConfig.isEnableCrashTracing();
    }

    public static boolean isInit() {
        return KwaiLinkGlobal.isInit;
    }

    public static boolean isMainProcess() {
        try {
            // Compares the package name, not the running process's name, with the configured
            // process name, ignoring case. Any exception, such as calling this before init, yields
            // false.
            String cureentProcessName = KwaiLinkGlobal.getContext().getPackageName();
            String processName = KwaiLinkGlobal.linkGlobalConfig.getProcessName();
            boolean result = cureentProcessName.equalsIgnoreCase(processName);

            return result;
        }
        catch(Exception e) {
            return false;
        }

    }

    public static final void resetStartupTime() {
        KwaiLinkGlobal.startupTime = SystemClock.elapsedRealtime();
    }

    public static void setAppId(int appId) {
        // Only a real change is logged, stored and reported to the service binder; passing the
        // same id does nothing. init sets appId directly and sends no such callback.
        if(KwaiLinkGlobal.appId != appId) {
            StringBuilder builder = new StringBuilder("appId changed: old=");
            builder.append(KwaiLinkGlobal.appId);
            builder.append(", new=");
            builder.append(appId);
            MyLog.d("KLGlobal", builder.toString());
            KwaiLinkGlobal.appId = appId;
            KwaiLinkServiceBinder.getInstance().callbackAppIdUpdated(appId);
        }
    }

    public static final void setClientAppInfo(ClientAppInfo clientAppInfo) {
        KwaiLinkGlobal.clientAppInfo = clientAppInfo;
    }

    public static void setClientIp(String clientIp) {
        KwaiLinkGlobal.clientIp = clientIp;
    }

    public static final void setContext(Context context) {
        KwaiLinkGlobal.context = context;
    }

    public static void setLinkLogConfig(LinkLogConfig linkLogConfig) {
        KwaiLinkLog.setLinkLogConfig(linkLogConfig);
    }

    public static void setZtCommonInfo(ZtCommonInfo ztCommonInfo) {
        KwaiLinkGlobal.ztCommonInfo = ztCommonInfo;
    }

    public static final long startupTimespan() {
        // Milliseconds since the class loaded or since the last resetStartupTime.
        return SystemClock.elapsedRealtime() - KwaiLinkGlobal.startupTime;
    }

    public static final void updateBaseUniqueSeqNo(long userId) {
        // Reseeds only on a new user id. Because baseSeqUserId starts at 0, a first call with 0
        // keeps the clock seed from class loading.
        if(KwaiLinkGlobal.baseSeqUserId != userId) {
            KwaiLinkGlobal.baseSeqUserId = userId;
            // The seed is (userId mod 213) * 10,000,000 + (ms mod 10000) * 1000. For user 1000,
            // 1000 mod 213 = 148, giving 1,480,000,000 plus up to 9,999,000. The largest
            // remainder, 212, peaks at 2,129,999,000, which still fits in an int. A negative user
            // id gives a negative remainder and a negative seed.
            KwaiLinkGlobal.baseUniqueSeqNO = new AtomicInteger(((((int) (KwaiLinkGlobal.baseSeqUserId % 213)))*10000000) + ((((int) (System.currentTimeMillis() % 10000)))*1000));
        }
    }

    public static int getKwaiLinkVersion() {
        return KWAI_LINK_VERSION;
    }

    public static byte getProtocolVersion() {
        return PROTOCOL_VERSION;
    }
}

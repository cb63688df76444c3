/*
 * Holds the process-wide signal-channel state: client app and user info, the link client, its
 * connect state and the listeners that link-client events flow into. init must run first; it fills
 * the app and user info, hands the dispatcher suppliers plus a sender adapter, and sets up global
 * link, logging and server config. login stores credentials and starts the link on the task
 * executor. Incoming packets go to per-sub-business dispatchers, and push notices go to listeners
 * registered by notice type. Connect-state and session-key changes feed the send-available
 * callbacks, and every send through the reporting wrappers logs a timing event.
 */
package com.kwai.chat.sdk.signal;

import im.callback.NoticeAcceptListener;
import im.callback.SendStateListener;
import im.metrics.StatEvent;
import im.metrics.LogDirectoryManager;
import im.metrics.SendRateLimit;
import im.metrics.SendLimit;
import im.storage.LogDirResolver;
import app.im.common.core.report.holder.ReporterHolder;
import app.runtime.task.TaskExecutor;
import app.util6.CommonUtils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.mylogger.MyLogConfig;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.LinkGlobalConfig;
import com.kwai.chat.kwailink.base.RuntimeConfig;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.client.ServiceCreatedListener;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.IMZtCommonInfo;
import com.kwai.chat.sdk.logreport.utils.GsonUtil;
import com.kwai.chat.sdk.logreport.utils.LogProvider;

import io.reactivex.Observable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used as a singleton through INSTANCE. Most fields are public and changed from callbacks on other
 * threads without locking, except the notice-listener map.
 */
public class KwaiSignalManager {

    public static final String BACKUP_HOST = "slink.chat.example";
    public static final String STAGING_BACKUP_HOST = "staging-ls21.chat.example";
    public static final String STAGING_BACKUP_HOST_2 = "staging-ls54.chat.example";
    /**
     * Ports for the ONLINE environment, handed as a whole array to the server info.
     */
    public static final int[] PORT_ARRAY = {443, 80, 14000};
    public final String TAG = "KwaiSignalManager";
    public static final KwaiSignalManager INSTANCE = new KwaiSignalManager();
    public IMClientAppInfo mClientAppInfo;
    public ClientUserInfo mClientUserInfo;
    public Context mApplication;
    public SendStateListener mSendStateChangeListener;
    /**
     * Starts as foreground and is only changed through setAppForegroundStatus, which also pushes
     * the opposite value to the link client as its background flag.
     */
    public boolean mAppForegroundStatus = true;
    public app.core.link.sdk.listener.LinkEventListener mEventListener;

    /**
     * Builds the fallback host, IP and port set for the given environment. The system property,
     * when set, overrides every environment.
     */
    private KwaiLinkDefaultServerInfo buildDefaultServerInfo(@Enviroment int env) {
        KwaiLinkDefaultServerInfo serverInfo;
        // The setting app.link.host ("host:port") points every environment at one link server.
        String replacement = System.getProperty("app.link.host");
        // The value must hold a colon followed by an integer port. It is split at the last colon,
        // so "host.example:8443" gives host "host.example" and ports {8443}, and only that one
        // port is used.
        if (replacement != null) {
            int colon = replacement.lastIndexOf(':');
            return new KwaiLinkDefaultServerInfo().setDefaultBackupHost(replacement.substring(0, colon))
                    .setPortArray(new int[] {Integer.parseInt(replacement.substring(colon + 1))});
        }
        // Environment values are the int constants of Enviroment; any value not listed, for
        // example 5, falls through to the TEST setup.
        switch (env) {
            case Enviroment.ONLINE:
                serverInfo = new KwaiLinkDefaultServerInfo()
                        .addDefaultBackupIp(CommonUtils.ipToString(BACKUP_IP_1))
                        .addDefaultBackupIp(CommonUtils.ipToString(BACKUP_IP_2))
                        .setDefaultBackupHost(BACKUP_HOST)
                        .setPortArray(PORT_ARRAY);
                break;
            case Enviroment.STAGING_1:
                serverInfo = new KwaiLinkDefaultServerInfo()
                        .setDefaultBackupHost(STAGING_BACKUP_HOST)
                        .setPortArray(STAGING_PORT_ARRAY);
                break;
            case Enviroment.STAGING_2:
                serverInfo = new KwaiLinkDefaultServerInfo()
                        .setDefaultBackupHost(STAGING_BACKUP_HOST_2)
                        .setPortArray(STAGING_PORT_ARRAY);
                break;
            // TEST and unknown values get two fallback IPs and the test port array, with no backup
            // host set.
            case Enviroment.TEST:
            default:
                serverInfo = new KwaiLinkDefaultServerInfo()
                        .addDefaultBackupIp(CommonUtils.ipToString(TEST_BACKUP_IP_1))
                        .addDefaultBackupIp(TEST_BACKUP_IP_V6)
                        .setPortArray(TEST_PORT_ARRAY);
                break;
        }
        return serverInfo;
    }

    /**
     * Picks the monitor URL by release flag and the heartbeat by foreground flag, then passes
     * crash tracing through unchanged.
     */
    private LinkGlobalConfig buildLinkGlobalConfig(@androidx.annotation.NonNull Context context, String processName, boolean isNotRelease, boolean isForeground, boolean crashTracingEnabled) {
        String monitorUrl = null;
        if (!isNotRelease) {///< isRelease
            monitorUrl = "http://im.chat.example/report/monitor";
        } else {
            monitorUrl = "http://" + CommonUtils.ipToString(171049488) + ":8084" + "/report/monitor";
        }

        LinkGlobalConfig config = new LinkGlobalConfig(context, processName);
        // Foreground uses 1000 * 60 * 30 = 1,800,000 ms (30 minutes), and background uses 270,000
        // ms (4.5 minutes).
        if (isForeground) {
            config.setHeartBeatInterval(1000 * 60 * 30);
        } else {
            config.setHeartBeatInterval(270000);
        }

        config.setMonitorUrl(monitorUrl);
        config.setEnableCrashTracing(crashTracingEnabled);
        return config;
    }

    /**
     * Log file settings for the given cache directory and sub-directory.
     */
    private MyLogConfig buildLogConfig(File cacheDir, String subCacheDir) {
        MyLogConfig config = new MyLogConfig(cacheDir, subCacheDir);
        // 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which is two days and still fits in an int.
        config.setFileKeepPeriod(1000 * 60 * 60 * 24 * 2);
        // 1024 * 1024 * 36 = 37,748,736 bytes per block, and with at most 2 blocks that is about
        // 72 MiB in total.
        config.setFileBlockSize(1024 * 1024 * 36);
        config.setMaxFileBlockCount(2);
        config.setLogLevel(63);
        return config;
    }

    /**
     * Runs each matching listener on the calling thread, with the ownerId given by the caller;
     * with no match nothing happens.
     */
    private void dispatchNotice(String ownerId, String command, String data) {
        List<NoticeAcceptListener> listeners = getFilterNoticeListeners(command);
        for (NoticeAcceptListener listener : listeners) {
            listener.onNoticeAccept(ownerId, command, data);
        }
    }

    /**
     * Collects, under the map lock, each listener whose registered command set holds the command.
     * Working from this copy lets callbacks run after the lock is released.
     */
    private List<NoticeAcceptListener> getFilterNoticeListeners(String command) {
        List<NoticeAcceptListener> listeners = new ArrayList<>();
        synchronized (mNoticeListeners) {
            for (Map.Entry<NoticeAcceptListener, Set<String>> entry : mNoticeListeners.entrySet()) {
                if (entry.getValue().contains(command)) {
                    listeners.add(entry.getKey());
                }
            }
        }
        return listeners;
    }

    public static KwaiSignalManager getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化方法
     */
    public void init(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull IMClientAppInfo clientAppInfo, boolean isNotRelease, boolean isForeground) {
        // The four-argument form only chooses between TEST and ONLINE; to use a staging
        // environment, set it on clientAppInfo and call the three-argument init.
        clientAppInfo.setEnv(isNotRelease ? Enviroment.TEST : Enviroment.ONLINE);
        init(context, clientAppInfo, isForeground);
    }


    /**
     * Must run before any send or login: it fills the app info, the user info and the dispatcher
     * hooks that the rest of this class reads through the getters.
     */
    public void init(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull IMClientAppInfo clientAppInfo, boolean isForeground) {
        mApplication = context.getApplicationContext();
        mClientAppInfo = clientAppInfo;
        // User info survives a second init; only its environment is refreshed from the app info.
        if (mClientUserInfo == null) {
            mClientUserInfo = new ClientUserInfo();
        }
        mClientUserInfo.setEnv(clientAppInfo.getEnv());
        // The dispatcher gets method references for the current user and app info, plus an adapter
        // that sends its packets back through this manager's own send methods.
        KwaiSignalDispatcher.init(this::getClientUserInfo, this::getClientAppInfo, new KwaiSignalDispatcher.PacketSender() {

            @Override
            public void sendAsync(PacketData upPacket, int timeout, SendPacketListener sendPacketListener) {
                KwaiSignalManager.this.sendAsync(upPacket, timeout, sendPacketListener);
            }

            @Override
            public PacketData sendSync(PacketData upPacket, int timeout) {
                return KwaiSignalManager.this.sendSync(upPacket, timeout);
            }

            @Override
            public void sendAsync(PacketData upPacket, boolean useFallbackIpCache) {
                KwaiSignalManager.this.sendAsync(upPacket, useFallbackIpCache);

            }
        });
        String linkLogFileDir = clientAppInfo.getLinkLogFileDir();
        boolean enableLinkLog = clientAppInfo.isEnableLinkLog();
        // The resolved directory may be null; it is passed to LinkLogConfig as it is.
        File file = LogDirResolver.resolveLogDir(context, linkLogFileDir);
        if (file != null) {
            file.getAbsolutePath();
        }
        LinkLogConfig linkLogConfig = new LinkLogConfig(file);
        linkLogConfig.setLogLevel(63);
        // 1000 * 60 * 60 * 72 = 259,200,000 ms.
        linkLogConfig.setFileKeepPeriod(1000 * 60 * 60 * 72); ///< 保留3天
        linkLogConfig.setEnableLinkLog(enableLinkLog);
        // Written into the app info's extension map on each init, overwriting any earlier value
        // under the same key.
        clientAppInfo.getExtensionInfoMap().put("sdkVersion", "2.8.1.49");
        String emuiVersionCache;
        // Uses the process name cached in CommonUtils when it is not empty. Otherwise it looks the
        // name up, so the running-process scan happens at most once per cached result.
        if (!TextUtils.isEmpty(CommonUtils.emuiVersionCache)) {
            emuiVersionCache = CommonUtils.emuiVersionCache;
        } else {
            int pid = android.os.Process.myPid();
            String processName = null;
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                    if (runningAppProcesses != null) {
                        // Finds the entry whose pid equals this process's pid and caches its name.
                        // If the scan fails or finds nothing, the name stays null.
                        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                            if (info.pid == pid) {
                                processName = info.processName;
                                CommonUtils.emuiVersionCache = info.processName;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null name is later turned into an empty string by nullToEmpty before it reaches
            // LinkGlobalConfig.
            emuiVersionCache = processName;
        }
        // Kept in mLinkServerInfo so getLinkServerInfo can return the exact object given to the
        // link layer.
        mLinkServerInfo = buildDefaultServerInfo(clientAppInfo.getEnv());
        // The release flag is env != ONLINE, so STAGING_1 and STAGING_2 are also treated as
        // non-release and use the non-release monitor URL.
        KwaiLinkGlobal.init(buildLinkGlobalConfig(context.getApplicationContext(), CommonUtils.nullToEmpty(emuiVersionCache), clientAppInfo.getEnv() != Enviroment.ONLINE, isForeground, clientAppInfo.isEnableCrashTracing()), clientAppInfo, new IMZtCommonInfo(),
                mLinkServerInfo, linkLogConfig, new RuntimeConfig(clientAppInfo.isEnablePowerSave()));

        LogDirectoryManager.INSTANCE.setCallback(new SendRateLimit("test_did", SendLimit.LIMIT_NORMAL_S));

        //need to init global data manager
        GlobalData.initialize(context);

        // Any exception while building the version log line, for example from reading the link
        // version, is swallowed so init still finishes.
        try {
            MyLog.v("KwaiSignalManager init end"
                    + " sdk version:2080149"
                    + ",link version:" + KwaiLinkGlobal.getKwaiLinkVersion());
        } catch (Exception e) {
        }
    }

    public void setKwaiLinkEventListener(app.core.link.sdk.listener.LinkEventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Initial capacity of each per-listener command set in registerNoticeListener.
     */
    public static final int INIT_CAPACITY_NUM = 2;
    public static final int BACKUP_IP_1 = 794735535;
    public static final int BACKUP_IP_2 = 2019324435;
    public static final int TEST_BACKUP_IP_1 = 171049488;
    public static final String TEST_BACKUP_IP_V6 = "203.0.113.19";
    public static final int[] TEST_PORT_ARRAY = {6443};
    public static final int[] STAGING_PORT_ARRAY = {6443, 6080, 13322};

    /**
     * 支持的环境
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Enviroment {
        /**
         * Source-only annotation: the environments are plain int constants, and the annotation
         * only marks parameters that expect one. TEST is 11, not 3.
         */
        int ONLINE = 0;
        int STAGING_1 = 1;
        int STAGING_2 = 2;
        int TEST = 11;
    }

    public long getInstanceId() {
        return ConfigManager.getInstanceId();
    }

    /**
     * After the link service dies, the listeners are set again and, if the user is still logged in,
     * login runs with the stored credentials. justTellInternal is true, and the current send state listener is passed back in
     * so it stays registered.
     */
    public KwaiLinkServiceDiedListener mServiceDiedListener = new KwaiLinkServiceDiedListener() {
        @Override
        public void onKwaiLinkServiceDied() {
            MyLog.w("kwailink service died.");
            setLinkListeners();
            if (getClientUserInfo().isLogin()) {
                login(getClientUserInfo().getUserId(), getClientUserInfo().getServiceToken(), getClientUserInfo().getSSecurity(), true, mSendStateChangeListener);
            }
        }
    };

    /**
     * Runs on the task executor, so reading state from the link client does not block the connect
     * callback.
     */
    public KwaiLinkServiceConnectedListener mServiceConnectedListener = new KwaiLinkServiceConnectedListener() {
        @Override
        public void onKwaiLinkServiceConnected() {
            MyLog.w("kwailink service connected.");
            // Order matters here. Listeners are set, then the session-key flag and connect state
            // are refreshed, and only then are send-available listeners notified, so they see the
            // fresh values.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    setLinkListeners();
                    getClientUserInfo().setHasSessionKey(getKwaiLinkClient().hasServiceTokeAndSessionKey());
                    mKwaiLinkCurrentConnectState = getKwaiLinkClient().getKwaiLinkConnectState();
                    MyLog.w("kwailink service connected, "
                            + "mHasSessionKey=" + getClientUserInfo().getHasSessionKey() + ", "
                            + "mKwaiLinkCurrentConnectState=" + mKwaiLinkCurrentConnectState);
                    notifySendAvailableStateChangeListener();
                }
            });
        }
    };

    /**
     * Packets arriving while no user is logged in are logged and dropped.
     */
    public PacketReceiveListener mPacketReceiveListener = new PacketReceiveListener() {
        @Override
        public void onReceive(List<PacketData> list) {
            // Each batch first goes to dispatchers grouped by sub-business, then each packet is
            // offered again as a push to its dispatcher.
            if (getClientUserInfo().isLogin()) {
                processPacketDataListener(list);
                processPushDataListener(list);
            } else {
                MyLog.w("KwaiSignalManager mPacketReceiveListener but userId is 0");
            }
        }
    };

    public ServiceCreatedListener mServiceCreatedListener = new ServiceCreatedListener() {
        @Override
        public void onServiceCreated() {
            MyLog.w("KwaiSignalManager service created");
        }
    };

    public LinkEventListener mLinkEventListener = new LinkEventListener() {
        @Override
        public void onLinkEventGetServiceToken() {
            MyLog.w("kwailink get servicetoken");
            if (mEventListener != null) {
                mEventListener.onConnect();
            }
        }

        @Override
        public void onLinkEventInvalidServiceToken() {
            if (mEventListener != null) {
                mEventListener.onCurrentTokenInvalid();
            }
        }

        @Override
        public void onLinkEventInvalidPacket() {
            MyLog.w("kwailink invalid packet");
        }

        // Overwrites the local app id with the one carried by a down packet.
        @Override
        public void onLinkEventAppIdUpdated(int newAppId) {
            MyLog.w("kwailink update appid from down packet, appId=" + newAppId);
            getClientAppInfo().setAppId(newAppId);
        }

        // Stores the new state before reading the session key, because isSendAvailableState reads
        // mKwaiLinkCurrentConnectState.
        @Override
        public void onLinkEventConnectStateChanged(int oldState, int newState) {
            MyLog.v("onLinkEventConnectStateChanged, oldState=" + oldState + ", newState=" + newState);
            mKwaiLinkCurrentConnectState = newState;
            getClientUserInfo().setHasSessionKey(getKwaiLinkClient().hasServiceTokeAndSessionKey());
            notifySendAvailableStateChangeListener();
        }


        @Override
        public void onLinkEventIgnoreActionDueToLogoff() {
            boolean isLogin = getClientUserInfo().isLogin();
            MyLog.w("kwailink ignore action due to logoff, isLogin=" + isLogin);
            // Re-initializes the link only if this side still thinks it is logged in and the user
            // id, parsed as a long, is positive. This needs a numeric user id.
            if (isLogin && Long.parseLong(getClientUserInfo().getUserId()) > 0) {
                KwaiSignalManager.this.initLink();
            }
        }


        @Override
        public void onLinkEventRelogin(int reason, String reloginToken) {
            if (mEventListener != null) {
                mEventListener.onRequestRelogin();
            }
        }
    };

    /**
     * Wraps the user's send-state listener. onSendAvailableStateUpdated gets every notice, while
     * onSendAvailableStateChanged gets only real changes.
     */
    public SendStateListener mDefaultSendStateChangeListener = new SendStateListener() {
        // Null until the first notice, so the first value always counts as a change.
        public Boolean isSendAvailableLastRecord = null;

        @Override
        public void onSendAvailableStateChanged(boolean isSendAvailable) {

            if (isSendAvailable) {
                //通道可用时补偿性尝试获取一次 AppId
                tryGetAppId();
            }

            // Sent before the duplicate check, so repeated values still reach this callback.
            if (mSendStateChangeListener != null) {
                mSendStateChangeListener.onSendAvailableStateUpdated(isSendAvailable);
            }

            // Example: notices true, true, false. Updated fires three times, Changed fires for the
            // first true and for false, and the second true is dropped here.
            if (isSendAvailableLastRecord != null
                    && isSendAvailable == isSendAvailableLastRecord) {
                MyLog.w("KwaiSignalManager onSendAvailableStateChanged but cancel"
                        + " , new is :" + isSendAvailable + " old is:" + isSendAvailableLastRecord
                );
                return;
            }
            if (mSendStateChangeListener != null) {
                mSendStateChangeListener.onSendAvailableStateChanged(isSendAvailable);
            }

            isSendAvailableLastRecord = isSendAvailable;
        }
    };

    /**
     * Upload-log pushes become a notice of type "uploadlog" carrying the task id. Every push type
     * is routed through mKwaiNoticeListener.
     */
    public PushNotifierListener mPushNotifiterListener = new PushNotifierListener() {
        @Override
        public void onUploadLog(String taskId) {
            onOtherPushNotifierData("uploadlog", taskId);
        }

        @Override
        public void onOtherPushNotifierData(String type, String data) {
            if (mKwaiNoticeListener != null) {
                mKwaiNoticeListener.onNoticeAccept(getClientUserInfo().getUserId(), type, data);
            }
        }
    };

    /**
     * Moves dispatch onto the task executor. The ownerId argument is replaced with the current
     * user id.
     */
    public NoticeAcceptListener mKwaiNoticeListener = new NoticeAcceptListener() {
        @Override
        public void onNoticeAccept(String ownerId, final String noticeType, final String data) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    dispatchNotice(getClientUserInfo().getUserId(), noticeType, data);
                }
            });
        }
    };

    /**
     * Created lazily on first use and registered as the link client's shared instance, with the
     * same listeners also set as IPC fallbacks. GlobalData must already be set up by init.
     */
    public KwaiLinkClient getKwaiLinkClient() {
        if (mKwaiLinkClient == null) {
            mKwaiLinkClient = new KwaiLinkClient(GlobalData.app(), mServiceConnectedListener, mServiceDiedListener);
            KwaiLinkClient.setInstance(mKwaiLinkClient);
            KwaiLinkClient.setEnableDebugLog(true);
            KwaiLinkClient.setEnableWarnLog(true);
            KwaiLinkClient.setEnableErrorLog(true);
            KwaiLinkClient.setServiceCreatedListener(mServiceCreatedListener);
            KwaiLinkClient.setIPCFallbackLinkEventListener(mLinkEventListener);
            KwaiLinkClient.setIPCFallbackPacketReceiveListener(mPacketReceiveListener);
            KwaiLinkClient.setIPCFallbackPushNotifierListener(mPushNotifiterListener);
        }
        return mKwaiLinkClient;
    }

    /**
     * Does nothing unless the user id, service token and security value are all non-empty.
     */
    private void initLink() {
        if (!CommonUtils.isEmptyText(getClientUserInfo().getUserId())
                && !CommonUtils.isEmptyText(getClientUserInfo().getServiceToken()) && !CommonUtils.isEmptyText(getClientUserInfo().getSSecurity())) {
            getKwaiLinkClient().init(getClientUserInfo().getUserId(), getClientUserInfo().getServiceToken(), getClientUserInfo().getSSecurity());
        }
    }

    /**
     * Feeds the current computed availability into the wrapping listener, which handles the
     * duplicate filtering.
     */
    private void notifySendAvailableStateChangeListener() {
        mDefaultSendStateChangeListener.onSendAvailableStateChanged(isSendAvailableState());
    }

    /**
     * Asks the link client only when the local app id is zero or negative; whatever it returns,
     * even zero, is stored.
     */
    private void tryGetAppId() {
        int appId = getClientAppInfo().getAppId();
        if (appId <= 0) {
            appId = getKwaiLinkClient().getAppId();
            MyLog.d(TAG, "get appid from sdk process: " + appId);
            getClientAppInfo().setAppId(appId);
        }
    }

    /**
     * Credentials and the logged-in flag are stored at once, but the link starts later on the task
     * executor. If init has not run, the getter returns a throwaway user info, so these values are
     * not kept.
     */
    public void login(@androidx.annotation.NonNull String userId, @androidx.annotation.NonNull String
            serviceToken, String sSecurity, boolean justTellInternal, SendStateListener sendStateChangeListener) {
        getClientUserInfo().setLogined(true);
        getClientUserInfo().setUserId(userId);
        getClientUserInfo().setServiceToken(serviceToken);
        getClientUserInfo().setSSecurity(sSecurity);
        setSendAvailableStateChangeListener(sendStateChangeListener);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                initLink();
                MyLog.w(TAG, " setUserId :" + getClientUserInfo().getUserId()
                        + " appForeground :" + mAppForegroundStatus
                );
            }
        });
    }

    /**
     * A no-op before init or when not logged in; otherwise both the local user info and the link
     * client are logged off.
     */
    public void logoff() {
        if (mClientUserInfo != null) {
            if (mClientUserInfo.isLogin()) {
                getClientUserInfo().logoff();
                getKwaiLinkClient().logoff();
            }
        }
    }

    /**
     * Called again after the service connects and after it dies, since listeners on the client
     * have to be set afresh each time.
     */
    private void setLinkListeners() {
        getKwaiLinkClient().setPacketReceiveListener(mPacketReceiveListener);
        getKwaiLinkClient().setLinkEventListener(mLinkEventListener);
        getKwaiLinkClient().setPushNotifierListener(mPushNotifiterListener);
    }


    /**
     * Each packet is looked up by its sub-business and handled as a push only if that dispatcher
     * accepts its command; an empty or null list is ignored.
     */
    private void processPushDataListener(List<PacketData> list) {
        if (null == list || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // The dispatcher is looked up twice per packet, once to check the command and once to
            // handle it.
            if (KwaiSignalDispatcher.get(list.get(i).getSubBiz()).isAcceptCmd(list.get(i).getCommand())) {
                KwaiSignalDispatcher.get(list.get(i).getSubBiz()).handlePush(list.get(i).getCommand(), list.get(i).getData());
            }
        }
    }

    @SuppressLint("CheckResult")
    private void processPacketDataListener(List<PacketData> list) {
        // Groups the batch by sub-business and gives each group to that dispatcher in one call.
        // Example: A1, B2, A3 gives [A1, A3] to A and [B2] to B.
        Observable.fromIterable(list)
                .groupBy(PacketData::getSubBiz)
                .flatMapSingle(Observable::toList)
                .subscribe(packetDataList -> {
                    KwaiSignalDispatcher dispatcher = KwaiSignalDispatcher.get(packetDataList.get(0).getSubBiz());
                    dispatcher.onReceive(packetDataList);
                }, this::onPacketProcessError);
    }

    /**
     * Error path of the grouped dispatch: only the message is logged and the remaining groups
     * stop.
     */
    public void onPacketProcessError(Throwable e) throws Exception {
        MyLog.e(TAG, e.getMessage());
    }

    /**
     * Maps each listener to the notice types it wants. Compound get-then-put and iteration also
     * lock on the map itself.
     */
    public final Map<NoticeAcceptListener, Set<String>> mNoticeListeners = new ConcurrentHashMap<>();

    /**
     * Registering the same listener again adds the new types to its existing set, and duplicates
     * collapse. A null listener is ignored.
     */
    @Deprecated
    public void registerNoticeListener(@androidx.annotation.NonNull NoticeAcceptListener noticeListener, String... intereseted) {
        if (noticeListener == null) {
            return;
        }
        synchronized (mNoticeListeners) {
            Set<String> ids = mNoticeListeners.get(noticeListener);
            if (ids == null) {
                ids = new HashSet<>(INIT_CAPACITY_NUM);
                mNoticeListeners.put(noticeListener, ids);
            }
            ids.addAll(Arrays.asList(intereseted));
        }
    }

    /**
     * Removes the listener and all its types at once.
     */
    @Deprecated
    public void unRegisterNoticeListener(@androidx.annotation.NonNull NoticeAcceptListener noticeListener) {
        if (noticeListener != null) {
            synchronized (mNoticeListeners) {
                mNoticeListeners.remove(noticeListener);
            }
        }
    }

    public void unRegisterAllNoticeListener() {
        synchronized (mNoticeListeners) {
            mNoticeListeners.clear();
        }
    }

    /**
     * True only when the stored connect state counts as connected and the user info holds a
     * session key.
     */
    public boolean isSendAvailableState() {
        return KwaiLinkClient.isKwaiLinkConnected(mKwaiLinkCurrentConnectState) && getClientUserInfo().getHasSessionKey();
    }

    /**
     * Only the command and data are set; the sub-business stays at PacketData's default.
     */
    private PacketData buildPacketData(String command, byte[] data) {
        PacketData upPacket = new PacketData();
        upPacket.setCommand(command);
        upPacket.setData(data);
        return upPacket;
    }

    /**
     * Wraps the caller's listener so that each reply or failure also reports a timing event. The
     * caller's callback runs before the report.
     */
    public void sendAsync(PacketData upPacket, int timeout, int sendByFallbackIp, SendPacketListener sendPacketListener, boolean useFallbackIpCache) {
        // The start time is captured before the call; the elapsed time is worked out inside
        // whichever callback fires.
        final long s = System.currentTimeMillis();
        getKwaiLinkClient().sendAsync(upPacket, timeout, sendByFallbackIp, new SendPacketListener() {
            @Override
            public void onResponse(PacketData downPacket) {
                if (sendPacketListener != null) {
                    sendPacketListener.onResponse(downPacket);
                }
                // Success or failure is decided from the down packet's error code in
                // buildLogReportEvent.
                long e = System.currentTimeMillis() - s;
                Map<String, Object> map = LogProvider.getCommonParams();
                map.put("timeCost", e);
                map.put("command", upPacket.getCommand());
                buildLogReportEvent(downPacket, map);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (sendPacketListener != null) {
                    sendPacketListener.onFailed(errorCode, errorMsg);
                }
                long e = System.currentTimeMillis() - s;
                Map<String, Object> map = LogProvider.getCommonParams();
                map.put("timeCost", e);
                map.put("command", upPacket.getCommand());
                map.put("errorCode", errorCode);

                // Failures report the failed event keyed by the up packet's sub-business, with the
                // error code added.
                ReporterHolder.get().report("pigeon",
                        upPacket.getSubBiz(),
                        StatEvent.IMSDK_TCPLINK_MESSAGESEND_FAILED.getEventKey(),
                        GsonUtil.toJson(map));
            }
        }, useFallbackIpCache);
    }

    /**
     * Builds the packet and sends it with the default timeout and timing reports.
     */
    public void sendAsync(String command, byte[] data, SendPacketListener sendPacketListener) {
        sendAsync(buildPacketData(command, data), sendPacketListener);
    }

    /**
     * Defaults: 10000 ms timeout, fallback-IP argument 0, and no fallback IP cache.
     */
    private void sendAsync(PacketData upPacket, SendPacketListener sendPacketListener) {
        sendAsync(upPacket, 10000, 0, sendPacketListener, false);
    }

    /**
     * Sends directly through the link client, so no timing report is made and no reply is
     * delivered.
     */
    public void sendAsync(String command, byte[] data, boolean useFallbackIpCache) {
        getKwaiLinkClient().sendAsync(buildPacketData(command, data), 10000, useFallbackIpCache);
    }

    /**
     * Hands the caller's listener straight to the link client with the fallback IP cache on, so no
     * timing report is made here.
     */
    public void sendAsync(PacketData upPacket, int sendByFallbackIp, SendPacketListener sendPacketListener) {
        getKwaiLinkClient().sendAsync(upPacket, 10000, sendByFallbackIp, sendPacketListener, true);
    }

    /**
     * Fire-and-forget with a 10000 ms timeout and no reporting.
     */
    private void sendAsync(PacketData upPacket, boolean useFallbackIpCache) {
        getKwaiLinkClient().sendAsync(upPacket, 10000, useFallbackIpCache);
    }

    /**
     * Builds the packet and sends it while blocking the calling thread.
     */
    public PacketData sendSync(final String command, final byte[] data, int timeout) {
        return sendSync(buildPacketData(command, data), timeout);
    }

    /**
     * Same as the three-argument form with a 10000 ms timeout.
     */
    public PacketData sendSync(final String command, final byte[] data) {
        return sendSync(command, data, 10000);
    }

    /**
     * Blocks the calling thread until the link client returns or times out, and measures the whole
     * wait.
     */
    private PacketData sendSync(PacketData upPacket, int timeout) {
        final long s = System.currentTimeMillis();
        // The result may be null; buildLogReportEvent then reports nothing and null is returned.
        PacketData result = getKwaiLinkClient().sendSync(upPacket, timeout);
        long e = System.currentTimeMillis() - s;
        Map<String, Object> map = LogProvider.getCommonParams();
        map.put("timeCost", e);
        map.put("command", upPacket.getCommand());

        buildLogReportEvent(result, map);
        return result;
    }

    /**
     * Reports success when the down packet's error code is 0, and failure with the code otherwise.
     * The event is keyed by the down packet's sub-business.
     */
    private void buildLogReportEvent(@androidx.annotation.NonNull PacketData downPacket, Map<String, Object> map) {
        // Nothing is reported when the packet is null or its command is empty.
        if (downPacket != null && !CommonUtils.isEmptyText(downPacket.getCommand())) {
            if (downPacket.getErrorCode() == 0) {
                ReporterHolder.get().report("pigeon",
                        downPacket.getSubBiz(),
                        StatEvent.IMSDK_TCPLINK_MESSAGESEND_SUCCESS.getEventKey(),
                        GsonUtil.toJson(map));
            } else {
                map.put("errorCode", downPacket.getErrorCode());
                ReporterHolder.get().report("pigeon",
                        downPacket.getSubBiz(),
                        StatEvent.IMSDK_TCPLINK_MESSAGESEND_FAILED.getEventKey(),
                        GsonUtil.toJson(map));
            }
        }

    }

    /**
     * Sets the push listener on the dispatcher for the null sub-business.
     */
    public void setPushPacketListener(PacketReceiveListener listener) {
        KwaiSignalDispatcher.get(null).setPushPacketListener(listener);
    }

    public Context getApplication() {
        return mApplication;
    }


    /**
     * Before init this returns a new empty object on each call, so values set on it are lost.
     */
    @androidx.annotation.NonNull
    public IMClientAppInfo getClientAppInfo() {
        return mClientAppInfo == null ? new IMClientAppInfo() : mClientAppInfo;
    }

    @androidx.annotation.NonNull
    public ClientUserInfo getClientUserInfo() {
        return mClientUserInfo == null ? new ClientUserInfo() : mClientUserInfo;
    }

    public void setSendAvailableStateChangeListener(SendStateListener sendStateChangeListener) {
        mSendStateChangeListener = sendStateChangeListener;
    }

    /**
     * Last state stored by the connected or state-changed callbacks; 0 until one of them runs.
     */
    public int getKwaiLinkCurrentConnectState() {
        return mKwaiLinkCurrentConnectState;
    }

    /**
     * True when both the app id and the user id match the current ones; user ids are compared by
     * content.
     */
    public boolean isMe(int appId, String userId) {
        return getClientAppInfo().getAppId() == appId && CommonUtils.contentEquals(getClientUserInfo().getUserId(), userId);
    }

    /**
     * Written from link callbacks and from the task executor without locking.
     */
    public int mKwaiLinkCurrentConnectState;
    public KwaiLinkClient mKwaiLinkClient;

    public KwaiLinkDefaultServerInfo mLinkServerInfo;

    public KwaiLinkDefaultServerInfo getLinkServerInfo() {
        return mLinkServerInfo;
    }

    /**
     * The task reads the field when it runs, so after quick toggles the link client gets the
     * latest value.
     */
    public void setAppForegroundStatus(boolean isForeground) {
        mAppForegroundStatus = isForeground;
        TaskExecutor.execute(() -> getKwaiLinkClient().setBackground(!mAppForegroundStatus));
    }

    /**
     * Registers on the dispatcher for the null sub-business.
     */
    public void registerSignalListener(@androidx.annotation.NonNull KwaiSignalListener signalListener, String... intereseted) {
        KwaiSignalDispatcher.get(null).registerSignalListener(signalListener, intereseted);
    }

    /**
     * Same lookup the manager uses to route packets by sub-business.
     */
    public static KwaiSignalDispatcher getInstance(String subBiz) {
        return KwaiSignalDispatcher.get(subBiz);
    }

    /**
     * Removes the listener from the null sub-business dispatcher only.
     */
    public void unRegisterSignalListener(KwaiSignalListener signalListener) {
        KwaiSignalDispatcher.get(null).unRegisterSignalListener(signalListener);
    }
}

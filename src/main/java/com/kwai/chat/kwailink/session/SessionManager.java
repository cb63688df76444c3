/*
 * Runs the client's long-lived server connection as a state machine, where the current State
 * decides what each Action does. Public calls, session callbacks, network broadcasts, runtime
 * changes and alarms become runnables or Messages on mHandler. There the current State's act()
 * runs and processMessage dispatches the results. An open starts one trying Session per server
 * profile; the first to open successfully becomes mMasterSession, the others are moved to the
 * abandon list, and the master is then registered. Requests made before registration wait in
 * mSendQueue and are sent on entering SM_MASTER_SESSION_REGISTERED. Failed opens move on to
 * further profiles, then to delayed retries counted in mOpenSessionTryTimes.
 */
package com.kwai.chat.kwailink.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.kwailink.account.KwaiLinkAccount;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.os.network.NetworkDash;
import com.kwai.chat.kwailink.os.network.WifiDash;
import com.kwai.chat.kwailink.service.KwaiLinkAlarm;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton reached through getInstance. init also registers it as an alarm listener, so each
 * alarm resets the retry count and queues a keep-alive.
 */
public class SessionManager extends CustomHandlerThread implements KwaiLinkAlarm.KwaiLinkAlarmListener {
    public static final String TAG = "SM";

    /**
     * Base retry budget; getMaxOpenSessionTryTimes multiplies it by 1, 2 or 3 depending on the
     * heartbeat interval.
     */
    public static final int BASE_OPEN_SESSION_TRY_TIMES = 15;


    /**
     * Period of the self-rescheduling MSG_TYPE_CHECK_SESSION_TIMER message, which checks request
     * timeouts while a connection is opening or in use.
     */
    public static final int CHECK_SESSION_INTERVAL = 2000; // in ms
    /**
     * Delay before the MSG_TYPE_RELEASE_WAKE_LOCK message queued by acquireWakeLock releases the
     * lock.
     */
    public static final int CHECK_WAKE_LOCK_TIMEOUT = 2000; // in ms

    // msg types
    public static final int MSG_TYPE_SESSION_OPEN_RESULT = 1;
    /**
     * Codes 1 to 8 are the Message.what values handled by processMessage. The first three carry
     * Session callbacks, with the session in obj, success in arg1 as 1 or 0, and the failure
     * reason in arg2.
     */
    public static final int MSG_TYPE_SESSION_REGISTER_RESULT = 2;
    public static final int MSG_TYPE_SESSION_DISCONNECT = 3;

    /**
     * Codes 4 and 5 are always sent with clearType true, so only one of each is ever pending.
     * Codes 6 and 7 come from onInvalidServiceToken and onRelogin.
     */
    public static final int MSG_TYPE_CHECK_SESSION_TIMER = 4;
    public static final int MSG_TYPE_RELEASE_WAKE_LOCK = 5;
    public static final int MSG_TYPE_INVALID_SERVICE_TOKEN = 6;
    public static final int MSG_TYPE_RELOGIN = 7;
    public static final int MSG_TYPE_INVALID_PACKET = 8;

    /**
     * Values kept in mLinkStatisticsStatus, where -1 means no open is being tracked. An
     * open-success sample is reported only when OPEN_SUCCESS arrives a second time, which happens
     * when register fails.
     */
    public static final int LINK_STATISTICS_STATUS_REGISTER_SUCCESS = 0;
    public static final int LINK_STATISTICS_STATUS_OPEN_SUCCESS = 1;
    public static final int LINK_STATISTICS_STATUS_OPEN_FAIL = 2;

    /**
     * 状态机操作
     */
    public enum Action {
        /**
         * Each action is passed to mCurrentState.act, so its effect depends on the state. For
         * example, ACTION_REGISTER reaches registerActionImpl only in SM_MASTER_SESSION, and
         * starts an open in SM_NO_STATE or SM_OPEN_FAIL.
         */
        ACTION_OPEN,
        ACTION_FORCE_OPEN,
        ACTION_LOGIN,
        ACTION_LOGOFF,
        ACTION_CHECK_CONNECTION,
        ACTION_SEND_REQUEST,
        ACTION_REGISTER,
        ACTION_KEEP_ALIVE,
        /**
         * Acted on only in SM_MASTER_SESSION_REGISTERED, where it calls fastCheckPing; every other
         * state logs it as ignored.
         */
        ACTION_CHECK_FAKE_CONNECTION
    }

    /**
     * 状态机内部状态
     */
    public enum State {
        /**
         * 初始状态/无网络会话
         */
        SM_NO_STATE() {
            @Override
            public void act(Action action, Object data, SessionManager manager) {
                // With no session, almost every action leads to openActionImpl. That method
                // returns early without a service token or network, so such actions can end up
                // doing nothing.
                switch (action) {
                    case ACTION_OPEN:
                    case ACTION_LOGIN:
                    case ACTION_CHECK_CONNECTION:
                    case ACTION_REGISTER:
                    case ACTION_KEEP_ALIVE:
                        // 重新打开连接
                        manager.openActionImpl();
                        break;
                    case ACTION_FORCE_OPEN:
                        manager.forceOpenActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        // data is the Boolean given by the caller. It is true from logoff(), which
                        // asks for an unregister first, and false from the invalid-token and
                        // relogin handlers.
                        manager.logoffActionImpl((Boolean) data);
                        break;
                    case ACTION_SEND_REQUEST:
                        manager.sendRequestActionImpl((Request) data);
                        // When no registered master exists, the request above is queued if
                        // cacheable or failed with -1004. The open that follows lets a queued
                        // request go out once registration completes.
                        manager.openActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                        break;
                }
            }
        },

        /**
         * 建连接失败
         */
        SM_OPEN_FAIL() {
            @Override
            public void act(Action action, Object data, SessionManager manager) {
                // Handles actions exactly as SM_NO_STATE does; the difference is autoAct below,
                // which schedules a delayed retry on entry.
                switch (action) {
                    case ACTION_OPEN:
                    case ACTION_LOGIN:
                    case ACTION_CHECK_CONNECTION:
                    case ACTION_REGISTER:
                    case ACTION_KEEP_ALIVE:
                        // 重新打开连接
                        manager.openActionImpl();
                        break;
                    case ACTION_FORCE_OPEN:
                        manager.forceOpenActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        manager.logoffActionImpl((Boolean) data);
                        break;
                    case ACTION_SEND_REQUEST:
                        manager.sendRequestActionImpl((Request) data);
                        manager.openActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                        break;
                }
            }

            /**
             * 自动重新打开连接
             */
            @Override
            public void autoAct(SessionManager manager) {
                // Called from onlySetState on each entry into this state. Unless in power save or
                // without network, each open failure uses one try from mOpenSessionTryTimes
                // through openPeriodically.
                manager.autoOpenWhenOpenFail();
            }
        },

        /**
         * 正在等待某一Session连接成功
         */
        SM_TRING_SESSION() {
            @Override
            public void act(Action action, Object data, SessionManager manager) {
                // While trying sessions are opening, open, login, check, register and keep-alive
                // actions are ignored so they do not restart the attempt. Only a forced open, a
                // logoff or a send is acted on.
                switch (action) {
                    case ACTION_FORCE_OPEN:
                        // 中断当前open，强制退出SM_TRING_SESSION
                        manager.forceOpenActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        manager.logoffActionImpl((Boolean) data);
                        break;
                    case ACTION_SEND_REQUEST:
                        // No master is registered yet, so sendRequestActionImpl either caches the
                        // request for sendCachedRequest or fails it with -1004.
                        manager.sendRequestActionImpl((Request) data);
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                        break;
                }
            }
        },

        /**
         * 找到一个可用的连接
         */
        SM_MASTER_SESSION() {
            @Override
            public void act(Action action, Object data, SessionManager manager) {
                // The master is open but not yet registered. ACTION_REGISTER retries registration,
                // while open, keep-alive and connection checks are ignored until registration
                // succeeds.
                switch (action) {
                    case ACTION_FORCE_OPEN:
                        // 强制打开新的连接
                        manager.forceOpenActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        manager.logoffActionImpl((Boolean) data);
                        break;
                    case ACTION_SEND_REQUEST:
                        manager.sendRequestActionImpl((Request) data);
                        break;
                    case ACTION_REGISTER:
                        manager.registerActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                        break;
                }
            }

            @Override
            public void autoAct(SessionManager manager) {
                // 进入时，立刻做register的自动行为
                manager.registerActionImpl();
            }
        },

        /**
         * Session可用并已注册
         */
        SM_MASTER_SESSION_REGISTERED() {
            @Override
            public void act(Action action, Object data, SessionManager manager) {
                // Only this state forwards keep-alive, connection checks and fake-connection
                // checks to the master. Open, login and register are ignored because the master is
                // already registered.
                switch (action) {
                    case ACTION_SEND_REQUEST:
                        manager.sendRequestActionImpl((Request) data);
                        break;
                    case ACTION_FORCE_OPEN:
                        manager.forceOpenActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        manager.logoffActionImpl((Boolean) data);
                        break;
                    case ACTION_KEEP_ALIVE:
                        manager.keepAliveActionImpl();
                        break;
                    case ACTION_CHECK_CONNECTION:
                        manager.checkConnectionActionImpl();
                        break;
                    case ACTION_CHECK_FAKE_CONNECTION:
                        manager.checkFakeConnectionActionImpl();
                        break;
                    case ACTION_OPEN:
                    case ACTION_LOGIN:
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                        break;
                }
            }

            @Override
            public void autoAct(SessionManager manager) {
                //进入状态后，先自动发送已缓存的请求
                manager.sendCachedRequest();
            }
        },

        /**
         * logoff
         */
        SM_LOGOFF() {
            @Override
            public void act(Action action, Object data, SessionManager manager) {
                // After logoff, only ACTION_LOGIN leaves this state; every other action is
                // dropped.
                switch (action) {
                    case ACTION_LOGIN:
                        manager.loginActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                        final long nowElapsedTime = SystemClock.elapsedRealtime();
                        // Throttles the binder notification to one per 2 * 60 * 1000 = 120000 ms
                        // of elapsed time. If the last notification was at 100000 ms, an ignored
                        // action at 180000 ms (80000 ms later) sends nothing. One at 230000 ms
                        // (130000 ms later) notifies and moves the timestamp.
                        if ((nowElapsedTime - manager.mLastNotifyIgnoreActionLogoffTime) > 2 * 60 * 1000) {
                            manager.mLastNotifyIgnoreActionLogoffTime = nowElapsedTime;
                            KwaiLinkServiceBinder.getInstance().callbackIgnoreActionDueToLogoff();
                        }
                        break;
                }
            }
        }
        ;

        /**
         * Default act does nothing; every constant overrides it.
         */
        public void act(Action action, Object data, SessionManager manager) {
        }

        /**
         * onlySetState calls this after every state change. SM_NO_STATE, SM_TRING_SESSION and
         * SM_LOGOFF keep this empty default, so entering them does nothing extra.
         */
        public void autoAct(SessionManager manager) {
        }
    }

    /**
     * Created lazily by getInstance.
     */
    public static SessionManager sInstance;

    /**
     * Supplies server profiles: reset for a fresh open, getNext after a failed one, and save for
     * the profile that connected. It is assigned in init, which runs as a queued task, so it is
     * null until that task has run.
     */
    public IServerManager mServerManager = null;
    /**
     * Set by updateSession when a trying session opens. It is closed and cleared on master
     * disconnect, master open failure, logoff, stopSessionManager and a fresh internalOpen.
     */
    public Session mMasterSession;
    /**
     * Changed only through onlySetState, which also runs the new state's autoAct.
     */
    public State mCurrentState = State.SM_NO_STATE;
    /**
     * Refreshed on every transition: the master's address in SM_MASTER_SESSION_REGISTERED and null
     * otherwise. volatile so readers outside mHandler see the latest value.
     */
    public volatile Pair<String, Integer> mServerAddress;
    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    public volatile Pair<String, Integer> mLastConnectAddress;

    /**
     * Compared with getMaxOpenSessionTryTimes. It is raised by openPeriodically and by the
     * receiver's same-network branch, and reset to 0 on a network change and on every alarm.
     */
    public int mOpenSessionTryTimes = 0;
    /**
     * Elapsed time of the last ignore notification sent from SM_LOGOFF; starts at 0.
     */
    public long mLastNotifyIgnoreActionLogoffTime;
    /**
     * Non-null only between acquireWakeLock creating a lock and releaseWakeLock releasing it.
     */
    public PowerManager.WakeLock mWakeLock = null;
    public NetworkChangeReceiver mNetworkReveiver = null;

    /**
     * Requests waiting for a registered master. Entries leave when sent by sendCachedRequest, when
     * failed with -1002 after their cache timeout, when cancelled with -1000, or when logoff
     * clears the queue.
     */
    public final ConcurrentLinkedQueue<Request> mSendQueue = new ConcurrentLinkedQueue<Request>();
    /**
     * Sessions opening in parallel, one per server profile, until one of them is promoted to
     * master.
     */
    public final List<Session> mTryingSessionList = new ArrayList<Session>();
    /**
     * Trying sessions that lost the race to the master. They stay open until their open result
     * arrives, then processMsgSessionOpenResult removes and closes them.
     */
    public final List<Session> mAbandonSessionList = new ArrayList<Session>();
    /**
     * Sessions cut off by a forced open or by stopSessionManager. A later open result for one of
     * them is swallowed and the session closed instead of promoted.
     */
    public final List<Session> mInterruptedOpenSessionList = new ArrayList<Session>();

    /**
     * -1 when idle, otherwise the last LINK_STATISTICS_STATUS_OPEN_SUCCESS recorded by
     * setLinkStatisticsStatus.
     */
    public int mLinkStatisticsStatus = -1;
    /**
     * Elapsed time of the last internalOpen. It is the base for reported durations and for the 405
     * s check in getOpenSessionDelayIntervnal.
     */
    public long mSessionOpenStartTime = 0;

    public RuntimeManager.RuntimeListener mRuntimeListener = new RuntimeManager.RuntimeListener() {
        @Override
        public void onRuntimeStateChanged(RuntimeManager.RuntimeState lastState, RuntimeManager.RuntimeState newState) {
            KwaiLinkLog.i(TAG, "Runtime Change, last=" + lastState.getStateString() + ", now=" + newState.getStateString() + ", curState=" + mCurrentState);
            // Power save tears the connection down. Otherwise the alarm is restarted when in the
            // foreground with a service token, and a connection check is queued, which reopens
            // from SM_NO_STATE or SM_OPEN_FAIL and sends a keep-alive when registered.
            if (RuntimeManager.isPowerSave()) {
                stopSessionManager();
            } else {
                if (RuntimeManager.isForeground()) {
                    if (KwaiLinkAccountManager.getInstance().hasServiceToken()) {
                        KwaiLinkAlarm.start();
                    }
                }
                checkConnection();
            }
        }

        @Override
        public void onCheckFakeConnection() {
            checkFakeConnection();
        }
    };

    /**
     * Callbacks only enqueue Messages, so all session handling happens in order inside
     * processMessage.
     */
    public Session.SessionCallback mSessionCallback = new Session.SessionCallback() {
        @Override
        public void onSessionOpenResult(Session sess, final boolean isOpenSuccess, int reason) {
            KwaiLinkLog.i(TAG, "onSessOpenResult, succ=" + isOpenSuccess + ", SN=" + sess.getSessionNumber() + ", failReason=" + reason);
            // clearType is false so results from several parallel sessions are all kept instead of
            // replacing one another.
            internalSendMessage(MSG_TYPE_SESSION_OPEN_RESULT, isOpenSuccess ? 1 : 0, reason, sess, -1, false);
        }

        @Override
        public void onSessionDisconnect(Session sess) {
            KwaiLinkLog.i(TAG, "onSessDisconnect SN=" + sess.getSessionNumber());
            internalSendMessage(MSG_TYPE_SESSION_DISCONNECT, -1, -1, sess, -1, false);
        }

        @Override
        public void onSessionRegisterResult(Session sess, boolean isRegisterSuccess, int failReason) {
            KwaiLinkLog.i(TAG, "onSessRegisterResult, succ=" + isRegisterSuccess + ", errCode=" + failReason + ", SN=" + sess.getSessionNumber());
            internalSendMessage(MSG_TYPE_SESSION_REGISTER_RESULT, isRegisterSuccess ? 1 : 0, failReason, sess, -1, false);
        }

        @Override
        public void onSessionReceivedInvalidPacket(Session sess, int reason) {
            KwaiLinkLog.i(TAG, "onSessRcvInvalidPacket SN=" + sess.getSessionNumber());
            // The invalid-packet reason travels in arg1, unlike the other callbacks, which use
            // arg2.
            internalSendMessage(MSG_TYPE_INVALID_PACKET, reason, -1, sess, -1, false);
        }
    };

    /**
     * 监听账户加载与登录成功
     */
    public KwaiLinkAccountManager.KwaiLinkAccountListener mKwaiLinkAccountListener = new KwaiLinkAccountManager.KwaiLinkAccountListener() {

        @Override
        public void accountLoadSuccess(KwaiLinkAccount kwaiLinkAccount) {
            // 本地加载账户成功，开始登录
            startLogin(true, kwaiLinkAccount);
        }

        // Both account callbacks take the same login path; the flag changes only the log line.
        @Override
        public void accountLoginSuccess(KwaiLinkAccount kwaiLinkAccount) {
            startLogin(false, kwaiLinkAccount);
        }
    };

    public SessionManager() {
        super(TAG);
        // init is queued on mHandler rather than run in the constructor, making listener and
        // receiver setup the first task this class puts on that handler.
        internalPostRunnable(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, -1);
    }

    /**
     * synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    /**
     * 每次掉线重连的最大次数
     */
    public static int getMaxOpenSessionTryTimes() {
        // Longer heartbeat intervals get a larger budget: above 1200000 ms, 45 tries; above 600000
        // ms, 30; otherwise 15. A 900000 ms interval, for example, gives 30.
        if (ConfigManager.getHeartBeatIntervalInMillis() > 1200000) {//20min
            return BASE_OPEN_SESSION_TRY_TIMES * 3;
        } else if (ConfigManager.getHeartBeatIntervalInMillis() > 600000) {//10min
            return BASE_OPEN_SESSION_TRY_TIMES * 2;
        } else {
            return BASE_OPEN_SESSION_TRY_TIMES;
        }
    }

    private void init() {
        // 开始DNS解析
        DomainManager.getInstance().startResolve();

        // 启动时创建serverManager
        mServerManager = KwaiLinkServerManager.getInstance();
        // From here on, alarms reach onAlarmArrived and runtime changes reach mRuntimeListener.
        KwaiLinkAlarm.addListener(this);
        RuntimeManager.setRuntimeListener(mRuntimeListener);

        // 注册网络广播
        mNetworkReveiver = new NetworkChangeReceiver();
        // Listens for connectivity changes with NetworkChangeReceiver, which decides between
        // forced reopening and counted retries.
        AndroidUtils.registerReceiverWithoutException(KwaiLinkGlobal.getContext(), mNetworkReveiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // 注册账户系统监听
        KwaiLinkAccountManager.setKwaiLinkAccountListener(mKwaiLinkAccountListener);
        // 初始化账户管理器
        KwaiLinkAccountManager.getInstance();
    }

    /**
     * With clearType, pending messages of the same type are removed first, so repeated timer or
     * wake-lock messages collapse into one. A delayTime of zero or less (callers pass -1) sends at
     * once.
     */
    private void internalSendMessage(int type, int arg1, int arg2, Object data, long delayTime, boolean clearType) {
        if (clearType) {
            mHandler.removeMessages(type);
        }
        Message msg = mHandler.obtainMessage();
        msg.what = type;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = data;
        if (delayTime > 0) {
            mHandler.sendMessageDelayed(msg, delayTime);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Same delay rule as internalSendMessage: -1 posts immediately.
     */
    private void internalPostRunnable(Runnable task, long delayTime) {
        if (delayTime > 0) {
            mHandler.postDelayed(task, delayTime);
        } else {
            mHandler.post(task);
        }
    }

    /**
     * 异步操作
     */
    private void internalAsycnAct(final Action action, final Object data, long delayTime) {
        internalPostRunnable(new Runnable() {
            @Override
            public void run() {
                // The state is read when the runnable runs, not when it is queued, so each action
                // is judged by whatever state earlier queued work left behind.
                mCurrentState.act(action, data, SessionManager.this);
            }
        }, delayTime);
    }

    /**
     * 同步操作
     */
    private void internalAct(Action action, Object data) {
        // Runs the action at once on the calling thread. It is used only by processMessage
        // handlers.
        mCurrentState.act(action, data, this);
    }

    /**
     * Used by the timer only while there is no master, so requests on still-opening sessions also
     * get their timeout checks.
     */
    private void checkTringSessionListRequestTimeout() {
        if (mTryingSessionList != null && !mTryingSessionList.isEmpty()) {
            for (Session session : mTryingSessionList) {
                if (session != null) {
                    session.checkRequestTimeOut();
                }
            }
        }
    }

    private void checkSendQueueRequestTimeout() {
        if (!mSendQueue.isEmpty()) {
            KwaiLinkLog.i(TAG, "checkSendQueueReqTT");
        }
        // 检查发送队列中请求的cachedTimeout
        Iterator<Request> iterator = mSendQueue.iterator();
        while (iterator.hasNext()) {
            Request req = iterator.next();
            if (req == null) {
                iterator.remove();
                continue;
            }
            // Cached requests past their cache timeout are failed with -1002 and removed; null
            // entries are removed silently.
            if (req.isCachedTimeout()) {
                if (req.getResponseListener() != null) {
                    req.getResponseListener().onResponseFailed(-1002, null);
                }
                iterator.remove();
                continue;
            }
        }
    }

    private void setState(State state) {
        KwaiLinkLog.i(TAG, "setState curState=" + mCurrentState + ", newState=" + state);
        onlySetState(state);
    }

    /**
     * Besides switching state, records open statistics. Entering SM_MASTER_SESSION reports the
     * open duration when the session is handshaked and marks open success. Entering SM_OPEN_FAIL
     * or SM_NO_STATE reports a failure.
     */
    private void setStateWithStatistics(State state, Session session) {
        KwaiLinkLog.i(TAG, "setStateWithStatistics curState=" + mCurrentState + ", newState=" + state);
        if (state == State.SM_MASTER_SESSION) {
            if (session != null && session.mCurrentState == Session.SessionState.STATE_HANDSHAKED) {
                // Duration since internalOpen: a start at 50000 ms and now at 50850 ms gives 850
                // ms.
                MonitorAgent.onSessionOpened((int) Math.abs(SystemClock.elapsedRealtime() - mSessionOpenStartTime));
            }
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_OPEN_SUCCESS, 0);
        } else if (state == State.SM_OPEN_FAIL || state == State.SM_NO_STATE) {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_OPEN_FAIL, 0);
        }
        onlySetState(state);
    }

    private void setLinkStatisticsStatus(int newStatus, int errorCode) {
        KwaiLinkLog.i(TAG, "setLinkStatisticsStatus, newStatus=" + newStatus + ", errorCode=" + errorCode);
        if (newStatus == LINK_STATISTICS_STATUS_REGISTER_SUCCESS) {
            // Register success reports result 0 with the time since mSessionOpenStartTime, then
            // ends tracking.
            MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(), null, 0, "KwaiLink.Session", 0, (int) Math.abs(SystemClock.elapsedRealtime() - mSessionOpenStartTime), 0, NetworkDash.getApnType(), NetworkDash.getApnName());
            mLinkStatisticsStatus = -1;
        } else if (newStatus == LINK_STATISTICS_STATUS_OPEN_FAIL) {
            // A failure while NetworkDash reports no network only resets tracking; otherwise
            // result 2 is reported.
            if (NetworkDash.isAvailable()) {
                // 监控上报不统计网络不可用的掉线
                MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(), null, 0, "KwaiLink.Session", 2,
                        (int) Math.abs(SystemClock.elapsedRealtime() - mSessionOpenStartTime), 0, NetworkDash.getApnType(), NetworkDash.getApnName());
            }
            mLinkStatisticsStatus = -1;
        } else if (newStatus == LINK_STATISTICS_STATUS_OPEN_SUCCESS) {
            // The first OPEN_SUCCESS, from setStateWithStatistics, only records progress. A second
            // one, sent when register fails, is reported with its error code if above 10000, or
            // with 1 otherwise: failReason 20001 is reported as 20001, failReason 500 as 1.
            if (mLinkStatisticsStatus == newStatus) {
                MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(), null, 0, "KwaiLink.Session",
                        errorCode > 10000 ? errorCode : 1,
                        (int) Math.abs(SystemClock.elapsedRealtime() - mSessionOpenStartTime), 0, NetworkDash.getApnType(), NetworkDash.getApnName());
                mLinkStatisticsStatus = -1;
            } else {
                mLinkStatisticsStatus = newStatus;
            }
        }
    }

    /**
     * The binder gets the old and new connected levels (0, 1 or 2) on every call, even when the
     * level does not change. Entering SM_OPEN_FAIL, SM_NO_STATE or SM_LOGOFF stops the check
     * timer. autoAct runs last, after mServerAddress is updated, so it sees the new state.
     */
    private void onlySetState(State newState) {
        final State lastState = mCurrentState;
        mCurrentState = newState;

        KwaiLinkServiceBinder.getInstance().callbackSessionManagerStateChanged(
                getSessionManagerConnectedState(lastState), getSessionManagerConnectedState(mCurrentState));

        if (mCurrentState == State.SM_OPEN_FAIL ||
                mCurrentState == State.SM_NO_STATE ||
                mCurrentState == State.SM_LOGOFF) {
            stopTimer();
        }
        if (mCurrentState == State.SM_MASTER_SESSION_REGISTERED && mMasterSession != null) {
            mServerAddress = mMasterSession.getConnectedServerAddress();
        } else {
            mServerAddress = null;
        }
        mCurrentState.autoAct(this);
    }

    private void startTimer() {
        // Replacing any pending timer message keeps a single 2000 ms check loop, even though
        // internalOpen and every tick both call this.
        internalSendMessage(MSG_TYPE_CHECK_SESSION_TIMER, -1, -1, null, CHECK_SESSION_INTERVAL, true);
    }

    private void stopTimer() {
        mHandler.removeMessages(MSG_TYPE_CHECK_SESSION_TIMER);
    }

    @Override
    public void processMessage(Message msg) {
        // Codes not listed are ignored.
        switch (msg.what) {
            case MSG_TYPE_SESSION_OPEN_RESULT:
                processMsgSessionOpenResult(msg);
                break;
            case MSG_TYPE_SESSION_REGISTER_RESULT:
                processMsgSessionRegisterResult(msg);
                break;
            case MSG_TYPE_SESSION_DISCONNECT:
                processMsgSessionDisconnect(msg);
                break;
            case MSG_TYPE_CHECK_SESSION_TIMER:
                processMsgCheckSessionTimer();
                break;
            case MSG_TYPE_RELEASE_WAKE_LOCK:
                processMsgReleaseWakeLock();
                break;
            case MSG_TYPE_INVALID_SERVICE_TOKEN:
                processMsgInvalidServiceToken();
                break;
            case MSG_TYPE_RELOGIN:
                processMsgRelogin(msg);
                break;
            case MSG_TYPE_INVALID_PACKET:
                processMsgInvalidPacket();
                break;
        }
    }

    private void processMsgSessionOpenResult(Message msg) {
        Session session = (Session) msg.obj;

        final boolean isOpenSuccess = (msg.arg1 == 1);
        KwaiLinkLog.w(TAG, "M_SESS_OPEN isSucc=" + isOpenSuccess);
        // Abandoned and interrupted sessions are checked first, so a stale result is closed even
        // if it reports success. Only after that can a success be promoted through updateSession.
        if (isAbandonSession(session)) {
            KwaiLinkLog.w(TAG, "sess is Abandon");
            mAbandonSessionList.remove(session);
            session.close();
        } else if (isInterruptedOpenSession(session)) {
            KwaiLinkLog.w(TAG, "sess is Interrupted");
            mInterruptedOpenSessionList.remove(session);
            session.close();
        } else if (isOpenSuccess && (isTryingSession(session) || session == mMasterSession)) {
            // 新的连接可用 (或Session Disconnected后重新连接可用)
            updateSession(session);
        } else if (!isOpenSuccess && session == mMasterSession) {
            // Master连接不可用
            KwaiLinkLog.w(TAG, "M_SESS_OPEN is Master, curState=" + mCurrentState);
            // A master that fails to open is closed and the state drops to SM_OPEN_FAIL, whose
            // autoAct schedules a retry.
            mMasterSession.close();
            mMasterSession = null;
            setStateWithStatistics(State.SM_OPEN_FAIL, session);
        } else if (!isOpenSuccess && isTryingSession(session)) {
            // Trying连接不可用
            KwaiLinkLog.w(TAG, "M_SESS_OPEN is Trying, curState=" + mCurrentState);
            // arg2 carries the session's failure reason, which is handed to the server manager
            // when choosing the next profile.
            getNextServerProfile(session, msg.arg2);
        } else {
            // 该连接会话不应该存在（不是Trying或Master）
            session.close();
            KwaiLinkLog.e(TAG, "M_SESS_OPEN is unknown sess");
        }
    }

    private void processMsgSessionRegisterResult(Message msg) {
        final boolean isRegisterSuccess = (msg.arg1 == 1);
        KwaiLinkLog.w(TAG, "M_SESS_REGISTER isSucc=" + isRegisterSuccess);
        // Success enters SM_MASTER_SESSION_REGISTERED, whose autoAct flushes mSendQueue. On
        // failure the state stays SM_MASTER_SESSION and only statistics are recorded, with the
        // reason from arg2.
        if (isRegisterSuccess) {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_REGISTER_SUCCESS, 0);
            setState(State.SM_MASTER_SESSION_REGISTERED);
        } else {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_OPEN_SUCCESS, msg.arg2);
        }
    }

    private void processMsgSessionDisconnect(Message msg) {
        Session session = (Session) msg.obj;
        KwaiLinkLog.w(TAG, "M_SESS_DISCONNECT");
        // Only the master's disconnect is handled; disconnects from other sessions are ignored.
        // The state is set to SM_NO_STATE before the retry is scheduled, because openActionImpl
        // opens only from SM_NO_STATE or SM_OPEN_FAIL.
        if (mMasterSession != null && session == mMasterSession) {
            KwaiLinkLog.w(TAG, "master disconn, need open");
            session.close();
            mMasterSession = null;
            setState(State.SM_NO_STATE);
            autoOpenWhenMasterDisconnect();
        }
    }

    private void processMsgCheckSessionTimer() {
        // Cached requests are checked on every tick. Session request timeouts are checked on the
        // master if there is one, otherwise on every trying session. The tick then re-arms itself
        // until onlySetState stops it.
        checkSendQueueRequestTimeout();
        if (mMasterSession != null) {
            mMasterSession.checkRequestTimeOut();
        } else {
            checkTringSessionListRequestTimeout();
        }
        startTimer();
    }

    private void processMsgReleaseWakeLock() {
        KwaiLinkLog.w(TAG, "M_RELEASE_W_L");
        releaseWakeLock();
    }

    private void processMsgInvalidServiceToken() {
        KwaiLinkLog.w(TAG, "M_INVALID_ST, curState=" + mCurrentState);
        // An invalid token is treated as a logoff without unregister. In every state this ends in
        // SM_LOGOFF, since SM_LOGOFF itself ignores the action.
        internalAct(Action.ACTION_LOGOFF, false);
        KwaiLinkServiceBinder.getInstance().callbackInvalidServiceToken();
    }

    private void processMsgRelogin(Message msg) {
        KwaiLinkLog.w(TAG, "M_RELOGIN, curState=" + mCurrentState);
        internalAct(Action.ACTION_LOGOFF, false);
        // The reason code from arg1 and the message from obj are handed on to the binder.
        KwaiLinkServiceBinder.getInstance().callbackRelogin(msg.arg1, (String) msg.obj);
    }

    private void processMsgInvalidPacket() {
        KwaiLinkLog.w(TAG, "M_INVALID_PACKET, curState=" + mCurrentState);
        KwaiLinkServiceBinder.getInstance().callbackInvalidPacket();
    }

    /*================== Implement Action    ===*/

    public boolean isLogoff() {
        return State.SM_LOGOFF == mCurrentState;
    }

    private void loginActionImpl() {
        KwaiLinkLog.v(TAG, "loginAImpl, curState=" + mCurrentState);
        // Leaving SM_LOGOFF for SM_NO_STATE happens before the token and network checks, so a
        // login without a token still unlocks the state machine for later opens.
        if (isLogoff()) {
            setState(State.SM_NO_STATE);
        }
        if (!hasServiceTokenAndGetServiceToken()) {
            return;
        }
        if (!NetworkDash.isAvailable()) {
            KwaiLinkLog.i(TAG, "loginAImpl, net not available.");
            return;
        }

        if (!(mCurrentState == State.SM_NO_STATE || mCurrentState == State.SM_OPEN_FAIL)) {
            KwaiLinkLog.i(TAG, "loginAImpl, but curState is not NO_STATE & OPEN_FAIL. return.");
            return;
        }

        internalOpen();
    }

    private void openActionImpl() {
        KwaiLinkLog.v(TAG, "openAImpl, curState=" + mCurrentState);
        if (!hasServiceTokenAndGetServiceToken()) {
            return;
        }
        if (!NetworkDash.isAvailable()) {
            KwaiLinkLog.i(TAG, "openAImpl, net not available.");
            return;
        }

        // The delayed retries from openPeriodically call this method directly, bypassing act. This
        // state check is therefore what stops a retry once a connection already exists.
        if (!(mCurrentState == State.SM_NO_STATE || mCurrentState == State.SM_OPEN_FAIL)) {
            KwaiLinkLog.i(TAG, "openAImpl, but curState is not NO_STATE & OPEN_FAIL. return.");
            return;
        }

        internalOpen();
    }

    /**
     * Unlike openActionImpl it has no state check. From SM_NO_STATE, SM_OPEN_FAIL or
     * SM_MASTER_SESSION_REGISTERED, internalOpen replaces all sessions; in SM_MASTER_SESSION,
     * internalOpen creates nothing.
     */
    private void forceOpenActionImpl() {
        KwaiLinkLog.v(TAG, "forceOpenAImpl, curState=" + mCurrentState);
        if (!hasServiceTokenAndGetServiceToken()) {
            return;
        }
        if (!NetworkDash.isAvailable()) {
            KwaiLinkLog.i(TAG, "forceOpenAImpl, net not available.");
            return;
        }

        // Outside the foreground, a partial wake lock is held for about CHECK_WAKE_LOCK_TIMEOUT
        // while the new open starts.
        acquireWakeLock();
        if (mCurrentState == State.SM_TRING_SESSION) {
            // The trying sessions are copied into the interrupted list, which is then closed and
            // cleared. mTryingSessionList itself is closed and cleared by internalOpen once the
            // state is SM_NO_STATE.
            mInterruptedOpenSessionList.clear();
            mInterruptedOpenSessionList.addAll(mTryingSessionList);
            clearAndCloseSessionList(mInterruptedOpenSessionList);
            setState(State.SM_NO_STATE);
        }
        internalOpen();
    }

    /**
     * Matches by reference (==), not equals, so only the exact Session object counts; the two
     * methods below work the same way.
     */
    private boolean isTryingSession(Session session) {
        for (Session sess : mTryingSessionList) {
            if (session == sess) {
                return true;
            }
        }
        return false;
    }

    private boolean isAbandonSession(Session session) {
        for (Session sess : mAbandonSessionList) {
            if (session == sess) {
                return true;
            }
        }
        return false;
    }

    private boolean isInterruptedOpenSession(Session session) {
        for (Session sess : mInterruptedOpenSessionList) {
            if (session == sess) {
                return true;
            }
        }
        return false;
    }

    /**
     * Promotes a session to master. From SM_NO_STATE, SM_TRING_SESSION or SM_OPEN_FAIL it removes
     * the session from the trying list, moves all other trying sessions to the abandon list, saves
     * its profile, and enters SM_MASTER_SESSION, whose autoAct starts registration. In
     * SM_MASTER_SESSION it only fills an empty master slot, then registers. Other states are left
     * unchanged, and it still returns true.
     */
    private boolean updateSession(Session session) {
        if (session == null) {
            KwaiLinkLog.v(TAG, "updateSess, but sess is null. return.");
            return false;
        }
        KwaiLinkLog.v(TAG, "updateSess, curState=" + mCurrentState);
        switch (mCurrentState) {
            case SM_NO_STATE:
            case SM_TRING_SESSION:
            case SM_OPEN_FAIL:
                mMasterSession = session;
                mMasterSession.setSessionFlag(1);
                mTryingSessionList.remove(session);
                abandonAllSession();
                if (mServerManager != null) {
                    mServerManager.save(session.getServerProfile());
                }
                setStateWithStatistics(State.SM_MASTER_SESSION, session);
                break;
            case SM_MASTER_SESSION:
                if (mMasterSession == null) {
                    mMasterSession = session;
                    mMasterSession.setSessionFlag(1);
                    if (mServerManager != null) {
                        mServerManager.save(session.getServerProfile());
                    }
                    setStateWithStatistics(State.SM_MASTER_SESSION, session);
                }
                registerActionImpl();
                break;
        }
        return true;
    }

    private void registerActionImpl() {
        KwaiLinkLog.v(TAG, "registerAImpl, curState=" + mCurrentState);
        // Registration is requested only once per master; a master that is already registered is
        // left alone.
        if (mMasterSession != null && !mMasterSession.isRegistered()) {
            mMasterSession.register();
        }
    }

    private void sendRequestActionImpl(Request request) {
        KwaiLinkLog.v(TAG, "sendReqAImpl, curState=" + mCurrentState);
        if (request == null) {
            KwaiLinkLog.v(TAG, "sendReqAImpl but req is null.");
            return;
        }
        // Only a registered master sends directly. Otherwise a cacheable request waits in
        // mSendQueue and any other request fails at once with -1004.
        if (mMasterSession != null && mMasterSession.isRegistered()) {
            KwaiLinkLog.v(TAG, "send data to sess, seq=" + request.getSeqNo());
            mMasterSession.sendRequest(request);
        } else if (request.requestShouldCached()) {
            KwaiLinkLog.v(TAG, "add in cache, seq=" + request.getSeqNo());
            mSendQueue.add(request);
        } else {
            if (request.getResponseListener() != null) {
                request.getResponseListener().onResponseFailed(-1004, null);
            } else {
                // Without a listener, the failure is delivered as a packet: the request's own
                // PacketData gets error -1004 and an empty body and goes through the packet
                // dispatcher.
                PacketData data = request.getData();
                data.setErrorCode(-1004);
                data.setData(new byte[0]);
                KwaiLinkPacketDispatcher.getInstance().dispatchPacket(data);
            }
        }
    }

    private void logoffActionImpl(boolean isNormalLogoff) {
        KwaiLinkLog.v(TAG, "logoffAImpl, curState=" + mCurrentState + ", needUnregister=" + isNormalLogoff);
        // 执行Unregister
        if (isNormalLogoff && NetworkDash.isAvailable() && mMasterSession != null && mMasterSession.isRegistered()) {
            mMasterSession.unregister();
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
            }
        }

        KwaiLinkAccountManager.getInstance().logoff();
        MonitorAgent.logoff();

        // Queued requests are dropped without calling their listeners.
        mSendQueue.clear();
        clearAndCloseSessionList(mTryingSessionList);
        clearAndCloseSessionList(mAbandonSessionList);
        clearAndCloseSessionList(mInterruptedOpenSessionList);
        if (mMasterSession != null) {
            mMasterSession.close();
            mMasterSession = null;
        }

        // Entering SM_LOGOFF stops the timer; only ACTION_LOGIN can leave it.
        setState(State.SM_LOGOFF);
    }

    private void keepAliveActionImpl() {
        KwaiLinkLog.v(TAG, "keepAliveAImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.keepAlive();
        }
    }

    /**
     * Makes the same call as keepAliveActionImpl; it is reached through ACTION_CHECK_CONNECTION,
     * which checkConnection queues.
     */
    private void checkConnectionActionImpl() {
        KwaiLinkLog.v(TAG, "checkConnAImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.keepAlive();
        }
    }

    /**
     * 快速发起心跳检测，处理假连接问题
     */
    private void checkFakeConnectionActionImpl() {
        KwaiLinkLog.v(TAG, "checkFakeConnActionImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.fastCheckPing();
        }
    }

    /**
     * With no token, it asks the binder to fetch one and returns false, so every open path stops
     * until a token exists.
     */
    private boolean hasServiceTokenAndGetServiceToken() {
        if (!KwaiLinkAccountManager.getInstance().hasServiceToken()) {
            KwaiLinkLog.w(TAG, "getST, curState=" + mCurrentState);
            KwaiLinkServiceBinder.getInstance().callbackGetServiceToken();
            return false;
        }
        return true;
    }

    /**
     * Queued on mHandler. It stops the alarm, drops any master or trying sessions and returns to
     * SM_NO_STATE; SM_NO_STATE, SM_OPEN_FAIL and SM_LOGOFF are left as they are.
     */
    private void stopSessionManager() {
        internalPostRunnable(new Runnable() {
            @Override
            public void run() {
                KwaiLinkAlarm.stop();
                if (mCurrentState == State.SM_MASTER_SESSION || mCurrentState == State.SM_MASTER_SESSION_REGISTERED) {
                    if (mMasterSession != null) {
                        mMasterSession.close();
                        mMasterSession = null;
                    }
                    SessionManager.this.setState(State.SM_NO_STATE);
                } else if (mCurrentState == State.SM_TRING_SESSION) {
                    // The trying sessions are remembered as interrupted, so their late open
                    // results are closed rather than promoted, while the trying list is closed and
                    // emptied.
                    mInterruptedOpenSessionList.clear();
                    mInterruptedOpenSessionList.addAll(mTryingSessionList);
                    clearAndCloseSessionList(mTryingSessionList);
                    setState(State.SM_NO_STATE);
                }
            }
        }, -1);
    }

    private void startLogin(boolean isLocalLoaded, KwaiLinkAccount kwaiLinkAccount) {
        // The alarm starts even when the account is null. With an account, the sequence base is
        // seeded from the user id before ACTION_LOGIN is queued.
        KwaiLinkAlarm.start();
        if (isLocalLoaded) {
            KwaiLinkLog.v(TAG, "login localLoaded");
        } else {
            KwaiLinkLog.v(TAG, "login");
        }
        if (kwaiLinkAccount != null) {
            KwaiLinkGlobal.updateBaseUniqueSeqNo(kwaiLinkAccount.getUserId());
            // 登录
            internalAsycnAct(Action.ACTION_LOGIN, null, -1);
        } else {
            KwaiLinkLog.v(TAG, "login current account is null");
        }
    }

    /**
     * 强制重新打开会话
     * 用于网络状态变化时强制重连
     */
    public void forceOpen() {
        // Queued, not run at once, so it is judged against the state at the time it runs.
        internalAsycnAct(Action.ACTION_FORCE_OPEN, null, -1);
    }

    /**
     * logoff
     */
    public void logoff() {
        // Passes true so logoffActionImpl tries to unregister before closing.
        internalAsycnAct(Action.ACTION_LOGOFF, true, -1);
    }

    /**
     * 连接检查，网络不可用时延迟3秒
     */
    public void checkConnection() {
        if (NetworkDash.isAvailable()) {
            KwaiLinkLog.i(TAG, "checkConnection start, curState=" + mCurrentState);
            internalAsycnAct(Action.ACTION_CHECK_CONNECTION, null, -1);
        } else {
            KwaiLinkLog.i(TAG, "checkConnection net not available, delay 3s , curState=" + mCurrentState);
            // Without network the check runs 3 * 1000 = 3000 ms later, giving connectivity a
            // chance to return first.
            internalAsycnAct(Action.ACTION_CHECK_CONNECTION, null, 3 * 1000l);
        }
    }

    /**
     * 假联接检查
     */
    public void checkFakeConnection() {
        // Without network the fake-connection check is dropped rather than delayed.
        if (NetworkDash.isAvailable()) {
            KwaiLinkLog.i(TAG, "checkFakeConnection start, curState=" + mCurrentState);
            internalAsycnAct(Action.ACTION_CHECK_FAKE_CONNECTION, null, -1);
        }
    }

    /**
     * 更新推送token列表并触发心跳
     */
    public void setPushTokenList(List<PushTokenInfo> pushTokenInfoList) {
        ConfigManager.updatePushTokenInfoList(pushTokenInfoList);
        // The keep-alive that follows sends only in SM_MASTER_SESSION_REGISTERED and starts an
        // open from SM_NO_STATE or SM_OPEN_FAIL.
        internalAsycnAct(Action.ACTION_KEEP_ALIVE, null, -1);
    }

    /**
     * 发送请求数据
     */
    public void sendData(PacketData data,
                         int sendTimeout,
                         int cacheTimeout,
                         ResponseListener responseListener,
                         boolean canCache) {
        // Null or empty commands are dropped without calling the listener.
        if (TextUtils.isEmpty(data.getCommand())) {
            KwaiLinkLog.v(TAG, "sendData but cmd is null.");
            return;
        }
        // The sequence number and cache start time are set here, before queueing, so the cache
        // timeout counts from this call rather than from when the request reaches a session.
        data.setSeqNo(KwaiLinkGlobal.getSequence());
        Request request = new Request(data, responseListener, false, (byte) 2, canCache);
        request.setSentTimeOut(sendTimeout);
        request.setCachedTimeOut(cacheTimeout);
        request.setCachedStartTimeInElapsedRealtime();
        KwaiLinkLog.v(TAG, "sendData ,cmd =" + data.getCommand() + ",seq=" + data.getSeqNo()
                + ",len=" + (data.getData() != null ? data.getData().length : 0));
        // Monitoring is given the size of the serialized request.
        MonitorAgent.onPacketData(data, request.toBytes().length, true);
        internalAsycnAct(Action.ACTION_SEND_REQUEST, request, -1);
    }

    /**
     * 取消发送队列中已有的请求
     */
    public void cancelSendData(final PacketData data) {
        // Only requests still in mSendQueue can be cancelled. Matching uses the packet data ID,
        // and each match fails with -1000. A null argument does nothing.
        if (data != null) {
            internalPostRunnable(new Runnable() {
                @Override
                public void run() {
                    Iterator<Request> iterator = mSendQueue.iterator();
                    while (iterator.hasNext()) {
                        Request req = iterator.next();
                        if (req == null || req.getData() == null) {
                            iterator.remove();
                            continue;
                        }
                        if (data.getID() == req.getPacketDataID()) {
                            if (req.getResponseListener() != null) {
                                req.getResponseListener().onResponseFailed(-1000, null);
                            }
                            iterator.remove();
                            continue;
                        }
                    }
                }
            }, -1);
        }
    }

    /**
     * 发送缓存的请求
     */
    private void sendCachedRequest() {
        KwaiLinkLog.v(TAG, "sendCachedReq, curState=" + mCurrentState);
        // Runs only with a registered master. Expired requests fail with -1002, and the rest are
        // sent in queue order and removed one by one.
        if (mMasterSession != null && mMasterSession.isRegistered()) {
            KwaiLinkLog.i(TAG, "sendCacheReq, isEmpty= " + mSendQueue.isEmpty());
            Iterator<Request> iterator = mSendQueue.iterator();
            while (iterator.hasNext()) {
                Request request = iterator.next();
                if (request == null) {
                    iterator.remove();
                    continue;
                }
                if (request.isCachedTimeout()) {
                    KwaiLinkLog.i(TAG, "sendCacheReq req is cached timeout. ,cmd=" + request.getCommand() + ", seq=" + request.getSeqNo());
                    if (request.getResponseListener() != null) {
                        request.getResponseListener().onResponseFailed(-1002, null);
                    }
                    iterator.remove();
                    continue;
                }
                mMasterSession.sendRequest(request);
                iterator.remove();
            }
        }
    }

    /**
     * Both auto-open paths are skipped in power save; otherwise they share openPeriodically.
     */
    private void autoOpenWhenOpenFail() {
        if (RuntimeManager.isPowerSave()) {
            KwaiLinkLog.v(TAG, "autoOpenWhenOpenFail, but is powersave, cancel.");
            return;
        }

        openPeriodically();
    }

    private void autoOpenWhenMasterDisconnect() {
        if (RuntimeManager.isPowerSave()) {
            KwaiLinkLog.v(TAG, "autoOpenWhenMasterDisconnect, but is powersave, cancel.");
            return;
        }

        openPeriodically();
    }

    /**
     * Each call schedules at most one delayed openActionImpl and uses one try. Once
     * mOpenSessionTryTimes reaches the maximum, automatic retries stop until an alarm or network
     * change resets it. Without network nothing is scheduled and no try is used.
     */
    private void openPeriodically() {
        KwaiLinkLog.v(TAG, "openPeriodically, curState=" + mCurrentState + ", openSMTryTimes=" + mOpenSessionTryTimes);
        if (!NetworkDash.isAvailable()) {
            // 网络不可用时，不自动发起连接
            return;
        }
        if (mOpenSessionTryTimes < getMaxOpenSessionTryTimes()) {
            internalPostRunnable(new Runnable() {
                @Override
                public void run() {
                    openActionImpl();
                }
            }, getOpenSessionDelayIntervnal());
            mOpenSessionTryTimes++;
        }
    }

    private long getOpenSessionDelayIntervnal() {
        // If more than 405 s have passed since the last internalOpen, the retry is immediate.
        // Otherwise, with a maximum of 15: tries 0 to 4 wait 500 ms, tries 5 to 9 wait 1500 ms,
        // and from try 10 the wait is min(30000, tries * 2000), so try 12 waits 24000 ms.
        if (mSessionOpenStartTime > 0 && Math.abs(SystemClock.elapsedRealtime() - mSessionOpenStartTime) > 405 * 1000) {
            return 0;
        } else if (mOpenSessionTryTimes < (getMaxOpenSessionTryTimes() / 3)) {
            return 500;
        } else if (mOpenSessionTryTimes < (getMaxOpenSessionTryTimes() * 2 / 3)) {
            return 1500;
        }
        return Math.min(30 * 1000, mOpenSessionTryTimes * 2000);
    }

    /**
     * 0 for no connection or failure, 1 while opening or open but unregistered, 2 when registered.
     * SM_LOGOFF and null also give 0.
     */
    private int getSessionManagerConnectedState(State state) {
        if (state == null) {
            return 0;
        }
        int connectState = 0;
        switch (state) {
            case SM_OPEN_FAIL:
            case SM_NO_STATE:
                connectState = 0;
                break;
            case SM_MASTER_SESSION_REGISTERED:
                connectState = 2;
                break;
            case SM_MASTER_SESSION:
            case SM_TRING_SESSION:
                connectState = 1;
                break;
        }
        return connectState;
    }

    public int getSessionManagerConnectedState() {
        return getSessionManagerConnectedState(mCurrentState);
    }

    /**
     * Reads the volatile field that onlySetState keeps in step with the registered master.
     */
    public Pair<String, Integer> getMasterSessionServerAddress() {
        return mServerAddress;
    }

    public void setLastConnectAddress(Pair<String, Integer> connectAddress) {
        this.mLastConnectAddress = connectAddress;
    }

    public Pair<String, Integer> getLastConnectAddress() {
        return mLastConnectAddress;
    }

    /**
     * 关闭并清空session列表
     */
    private void clearAndCloseSessionList(List<Session> list) {
        // An exception while closing stops the loop before clear(), leaving the list as it was; it
        // is only logged.
        try {
            for (Session session : list) {
                session.close();
            }
            list.clear();
        } catch (Throwable e) {
            KwaiLinkLog.w(TAG, "clearAndCloseSessionList exception");
        }
    }

    /**
     * Abandoned sessions are not closed here. Each stays open until its own open result arrives
     * and processMsgSessionOpenResult closes it.
     */
    private void abandonAllSession() {
        Iterator<Session> iterator = mTryingSessionList.iterator();
        while (iterator.hasNext()) {
            Session session = iterator.next();
            iterator.remove();
            session.setSessionFlag(2);
            mAbandonSessionList.add(session);
            if (session.getServerProfile() != null) {
                KwaiLinkLog.w(TAG, "abandonAllSess, sp=" + session.getServerProfile() + ", SN=" + session.getSessionNumber());
            } else {
                KwaiLinkLog.w(TAG, "abandonAllSess, sp=null, SN=" + session.getSessionNumber());
            }
        }
    }

    private void internalOpen() {
        KwaiLinkLog.i(TAG, "internalOpen, curState = " + mCurrentState);
        // The start time and timer are set before the state check, so both happen even when no
        // sessions are created.
        mSessionOpenStartTime = SystemClock.elapsedRealtime();
        startTimer();
        ServerProfile[] spList;
        switch (mCurrentState) {
            case SM_NO_STATE:
            case SM_OPEN_FAIL:
            case SM_MASTER_SESSION_REGISTERED:
                // 重置ServerManager
                spList = mServerManager.reset(false);
                if (spList == null) {
                    return;
                }
                KwaiLinkLog.i(TAG, "internalOpen, spList.length = " + spList.length);
                clearAndCloseSessionList(mTryingSessionList);
                clearAndCloseSessionList(mAbandonSessionList);
                if (mMasterSession != null) {
                    mMasterSession.close();
                    mMasterSession = null;
                }
                // One new Session per non-null profile, all opening in parallel; the first success
                // is promoted by updateSession.
                for (int i = 0; i < spList.length; i++) {
                    if (spList[i] != null) {
                        Session session = new Session(0, mSessionCallback);
                        mTryingSessionList.add(session);
                        session.openSession(spList[i]);
                    }
                }
                setState(State.SM_TRING_SESSION);
                break;
            case SM_TRING_SESSION:
            case SM_MASTER_SESSION:
                break;
            case SM_LOGOFF:
            default:
                KwaiLinkLog.e(TAG, "internalOpen wrong state = " + mCurrentState);
                break;
        }
    }

    /**
     * The failed session is closed and removed before new profiles are opened, and the server
     * manager gets its profile and the failure reason. A null answer means no more profiles; the
     * state moves to SM_OPEN_FAIL only once no other trying session is left.
     */
    private void getNextServerProfile(Session session, int reason) {
        KwaiLinkLog.i(TAG, "getNextSP , SN=" + session.getSessionNumber()
                + ", tring.size=" + mTryingSessionList.size());
        // 从ServerManager中获取下一个SP
        ServerProfile[] spList = mServerManager.getNext(session.getServerProfile(), reason);
        session.close();
        // 删除列表中的session
        Iterator<Session> iterator = mTryingSessionList.iterator();
        while (iterator.hasNext()) {
            if (session == iterator.next()) {
                iterator.remove();
            }
        }

        if (spList == null) {
            KwaiLinkLog.i(TAG, "tring.size=" + mTryingSessionList.size());
            if (mTryingSessionList.isEmpty()) {
                // 尝试的列表为空，切换到OPENFAIL状态，触发自动打开
                setStateWithStatistics(State.SM_OPEN_FAIL, session);
            }
        } else {
            for (int i = 0; i < spList.length; i++) {
                if (spList[i] != null) {
                    Session newSession = new Session(0, mSessionCallback);
                    mTryingSessionList.add(newSession);
                    newSession.openSession(spList[i]);
                }
            }
        }
    }

    /**
     * In the foreground it returns before queueing a release. Otherwise a lock is created only if
     * none is held, and the release is re-queued with clearType, so repeated forced opens push it
     * 2000 ms past the latest call.
     */
    private void acquireWakeLock() {
        if (RuntimeManager.isForeground()) {
            return;
        }
        try {
            Context context = KwaiLinkGlobal.getContext();
            if (context != null && mWakeLock == null) {
                KwaiLinkLog.w(TAG, "acquireWL");
                PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KwaiLink");
                mWakeLock.acquire();
            }
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "acquireWL exception " + e);
        }
        internalSendMessage(MSG_TYPE_RELEASE_WAKE_LOCK, -1, -1, null, CHECK_WAKE_LOCK_TIMEOUT, true);
    }

    /**
     * The field is cleared even if release throws, so the next acquire creates a fresh lock.
     */
    private void releaseWakeLock() {
        try {
            if (mWakeLock != null) {
                KwaiLinkLog.w(TAG, "releaseWL");
                mWakeLock.release();
                mWakeLock = null;
            }
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "releaseWL exception " + e);
            mWakeLock = null;
        }
    }

    /**
     * 网络变化广播接收器
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * -1 and an empty name mean no known network. apnName holds the subtype name on mobile and
         * the Wi-Fi BSSID otherwise.
         */
        public int currentType = -1;
        public String apnName = "";

        private boolean isNetworkChanged(NetworkInfo netInfo) {
            // The network counts as unchanged only with the same type and, on mobile, the same
            // subtype name, or otherwise the same BSSID. A move between Wi-Fi access points
            // therefore counts as a change, and a null apnName always does.
            return !(currentType == netInfo.getType() &&
                    (currentType == ConnectivityManager.TYPE_MOBILE ?
                            (apnName != null && apnName.equals(netInfo.getSubtypeName())) : (apnName != null && apnName.equals(WifiDash.getBSSID()))));
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (RuntimeManager.isPowerSave()) {
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // The remembered network is cleared, so the first broadcast after a token exists
                // counts as a network change.
                if (!hasServiceTokenAndGetServiceToken()) {
                    currentType = -1;
                    apnName = "";
                    return;
                }

                try {
                    ConnectivityManager connManager = (ConnectivityManager) KwaiLinkGlobal.getContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = connManager.getActiveNetworkInfo();
                    KwaiLinkLog.i(TAG, "NetChangeRecver, netInfo=" + netInfo);
                    if (NetworkDash.isAvailable() && NetworkDash.isWifi()) {
                        KwaiLinkLog.i(TAG, "WIFI info : " + WifiDash.getWifiInfo());
                    }

                    if (netInfo != null && netInfo.isConnected()) {
                        // A new network restarts DNS resolution, queues a forced open, resets the
                        // retry budget to 0 and remembers the network.
                        if (isNetworkChanged(netInfo)) {
                            if (RuntimeManager.isPowerSave()) {
                                return;
                            }
                            KwaiLinkLog.i(TAG, "NetChangeRecver, net change need forceOpen");
                            DomainManager.getInstance().startResolve();
                            forceOpen();
                            mOpenSessionTryTimes = 0;
                            currentType = netInfo.getType();
                            apnName = (currentType == ConnectivityManager.TYPE_MOBILE) ? netInfo.getSubtypeName() : WifiDash.getBSSID();
                        } else {
                            if (RuntimeManager.isPowerSave()) {
                                return;
                            }
                            KwaiLinkLog.i(TAG, "NetChangeRecver, openSMTryTimes=" + mOpenSessionTryTimes + ", curState=" + mCurrentState);
                            // On the same network, the queued check forces an open only from
                            // SM_NO_STATE or SM_OPEN_FAIL and only while tries remain; each such
                            // open uses one try.
                            internalPostRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if ((mCurrentState == State.SM_NO_STATE || mCurrentState == State.SM_OPEN_FAIL)) {
                                        if (mOpenSessionTryTimes < getMaxOpenSessionTryTimes()) {
                                            DomainManager.getInstance().startResolve();
                                            forceOpen();
                                            mOpenSessionTryTimes++;
                                        }
                                    }
                                }
                            }, -1);
                        }
                    } else {
                        // A disconnect clears the remembered network, so the next connection is
                        // treated as a change and resets the retry budget.
                        currentType = -1;
                        apnName = "";
                    }
                } catch (Exception e) {
                    currentType = -1;
                    apnName = "";
                    KwaiLinkLog.e(TAG, "get netInfo fail " + e);
                }
            }
        }
    }

    @Override
    public void onAlarmArrived() {
        if (RuntimeManager.isPowerSave()) {
            return;
        }
        KwaiLinkLog.w(TAG, "onAlarmArrived");
        // Each alarm restores the full retry budget. The keep-alive then pings a registered master
        // or starts an open from SM_NO_STATE or SM_OPEN_FAIL.
        mOpenSessionTryTimes = 0;
        internalAsycnAct(Action.ACTION_KEEP_ALIVE, null, -1);
    }

    public void onInvalidServiceToken() {
        KwaiLinkLog.i(TAG, "onInvalidST");
        // clearType true collapses repeated reports into one pending message.
        internalSendMessage(MSG_TYPE_INVALID_SERVICE_TOKEN, -1, -1, null, -1, true);
    }

    public void onRelogin(int reasonType, String reasonMsg) {
        KwaiLinkLog.i(TAG, "onRelogin reasonCode=" + reasonType + ", reasonMsg=" + reasonMsg);
        // The reason code goes in arg1 and the message in obj, and older pending relogin messages
        // are removed.
        internalSendMessage(MSG_TYPE_RELOGIN, reasonType, -1, reasonMsg, -1, true);
    }
}

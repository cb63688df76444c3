/*
 * Issues and caches a device identifier (mEgid) and gathers device information for a host app.
 * init records cid and channel, then getEGidImpl looks for a stored identifier (FestState cache,
 * then EnvStorage or an external backup keyed by cid) and otherwise sends a request through
 * AlarmScheduler.requestEgid. The latch mCb releases waiters once an identifier is known or init
 * stops. getEGidByCallback then delivers the outcome through getEGid and callDfpCallBack, which
 * reports success at most once. OAID lookup runs asynchronously through OaHelper.
 * doPolicyAndEnvImpl applies DfpConfig values and schedules environment reports, with state shared
 * through the singleton and static fields.
 */
package com.kuaishou.dfp;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.dfp.core.data.FestState;
import com.kuaishou.dfp.core.data.InstallState;
import com.kuaishou.dfp.core.data.SdkParams;
import com.kuaishou.dfp.util.LogUtils;
import com.kuaishou.dfp.util.NetworkUtil;
import com.kuaishou.dfp.util.thread.PriorityTask;
import com.kuaishou.dfp.util.thread.ThreadPoolManager;
import com.kuaishou.dfp.env.EnvCollector;
import com.kuaishou.dfp.env.EnvStorage;
import com.kuaishou.dfp.env.device.EnvAppMonitor;
import com.kuaishou.dfp.monitor.AlarmScheduler;
import com.kuaishou.dfp.monitor.DfpConfig;
import com.kuaishou.dfp.monitor.ForegroundWatcher;
import com.kuaishou.dfp.monitor.NtpTimeSync;
import com.kuaishou.dfp.monitor.PrefStore2;
import com.kuaishou.dfp.monitor.TraceBean;
import com.kuaishou.dfp.process.ProcessTracker;
import com.kuaishou.dfp.receiver.EventReceiver;
import com.kuaishou.romid.inlet.IdCallBack;
import com.kuaishou.romid.inlet.OaHelper;
import com.kuaishou.romid.providers.KIdSupplier;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

/**
 * Singleton reached through instance(). Most state is mutable public fields read and written by
 * init, the request path, the OAID callback and the scheduled environment tasks, so callers should
 * go through the methods rather than setting fields directly.
 */
public class KWEGIDDFP {
    public TraceBean mBean = null;
    /**
     * Switched to true by the first init call only. getEGidByCallback and doPolicyAndEnv check it
     * to refuse work before init.
     */
    public static AtomicBoolean IsInited = new AtomicBoolean(false);
    /**
     * Incremented each time getEGidImpl schedules a retry, so successive retries receive 0, 1, 2
     * and so on as their attempt index.
     */
    public static int RETRY_TIMES = 0;
    /**
     * Records which branch of isEnableEnvInFestday accepted collection: "1" for never collected,
     * "2" for within seven days, "3" for seven to thirty days, "4" for older. It stays "-1" until
     * one accepts.
     */
    public static String ENV_FEST_FROM = "-1";
    /**
     * Comma-separated progress markers appended by init and getEGidImpl, for example "1,2,3,4,5,".
     * getEGid appends the whole string to timeout and unknown failure messages.
     */
    public static StringBuilder STT_FLAG = new StringBuilder();
    /**
     * Reset to "" at the start of getEGidImpl. It is then set to "9" when install state forced a
     * refresh, "6" when the cache had no flag pair, or to the reason string stored with the cache.
     */
    public static String RETRY_CHECK = "";
    /**
     * Each of the three IDs holds "KWE_NS" until a real value arrives. Every reader treats a "KWE"
     * prefix the same as empty.
     */
    public static String mOAID = "KWE_NS";
    public static String mVAID = "KWE_NS";
    public static String mAAID = "KWE_NS";
    /**
     * Tri-state process gate: -1 not yet checked, 1 when the process name equals the package name,
     * 0 otherwise. init and doPolicyAndEnv compute it lazily, once.
     */
    public static int PROCESSALLOW = -1;
    public DfpConfig mConfig = null;
    public PrefStore2 mPre;
    /**
     * Flipped by callDfpCallBack so onSuccess fires at most once per instance.
     */
    public AtomicBoolean mIsBack = new AtomicBoolean(false);
    /**
     * Makes doPolicyAndEnv run its body only once.
     */
    public AtomicBoolean IsEnvCalled = new AtomicBoolean(false);
    public AtomicBoolean IsUserCalled = new AtomicBoolean(false);

    /**
     * Count of one, so repeated countDown calls are harmless. It is released when an identifier is
     * found, when init stops in a non-main process, or when init throws. getEGidByCallback waits
     * up to 120 s on it, doPolicyAndEnv up to 10 s.
     */
    public CountDownLatch mCb = new CountDownLatch(1);
    /**
     * Created fresh in getEGidImpl just before it waits up to 2 s for the OAID. initOAIDImpl
     * counts it down only when called with needNtky true.
     */
    public CountDownLatch mCdOAID = null;

    /**
     * Value 2 suppresses retry scheduling, the connectivity receiver and the foreground
     * registration in getEGid.
     */
    public int mDescFlag = -1; // 0 none, 1 descend, 2 request limited
    /**
     * Error state that getEGid reports and then resets to 0 and "" in its finally block.
     * setNeMessageInternal writes the same pair.
     */
    public int mErroCode = 0;
    /**
     * True when the channel differs from the stored one or install state changed. It adds stage
     * reports along the way and a 900100 event after success.
     */
    public boolean mDidChanged = false;
    public String mErrMessage = "";
    /**
     * Once non-empty, getEGid and getEGidLocal return this value without any further lookup.
     */
    public String mEgid = "";
    /**
     * Overwritten by every getEGidByCallback call, so only the latest callback receives a result.
     */
    public ResponseDfpCallback mCallBack;
    /**
     * True only when getEGidImpl got as far as dispatching a network request.
     */
    public boolean mNeedMtt = false;
    /**
     * Registered for connectivity changes while offline with no identifier. releaseRetryWays
     * unregisters it and sets it back to null.
     */
    public EventReceiver myReceiver;
    public Context mParamContext;
    public boolean mIsPro = false;

    public boolean mUserAgree = true;
    /**
     * Set in the onReady task to whether the current time lies inside the configured window. The
     * scheduled env report reads it.
     */
    public boolean mEnvReduce = false;

    public static final int ERROR_TYPE_REQUEST_FAIL_CODE = -32;
    public static final int ERROR_TYPE_REQUEST_FAIL_RES = -33;
    public static final int SUCCESS_TYPE_FORMAT = 0;
    public static final int ERROR_TYPE_FORMAT = -1;
    public static final int ERROR_TYPE_REQUEST_LATENCY = -15;
    public static final int ERROR_TYPE_TIMEOUT = -7;
    public static final long TIM_1000 = 1000;
    public static final int ERROR_TYPE_UNKNOW = -3;
    public static final int ERROR_TYPE_INIT = -9;
    public static final int ERROR_TYPE_NETWORK = -5;
    public static final int ERROR_TYPE_STRIKE = -8;
    public static final int ERROR_TYPE_PROCESS = -6;
    public static final int ERROR_TYPE_ACCESS_EXPTION = -2;
    /**
     * Random env delay chosen inside the window. It stays 0 otherwise.
     */
    public long mKeyConfigDelay = 0;

    /**
     * Holder idiom: class initialization creates the single instance on first use of instance().
     */
    public static class InstanceHolder {
        public static final KWEGIDDFP instance = new KWEGIDDFP();

        public static KWEGIDDFP getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static final KWEGIDDFP instance() {
        return InstanceHolder.getInstance();
    }

    private KWEGIDDFP() {
    }

    /**
     * No-op.
     */
    public void userForceDfp() {

    }

    /**
     * Entry point. Only the first call does work; a null context falls back to the security
     * parameter context. An empty cid is stored as "unknow". It ends by starting the env step,
     * either directly or through doPolicyAndEnv for two specific packages.
     */
    public void init(final Context context, String cid, String changel, boolean pro) {
        try {
            // Later calls return at once, without touching mCb; waiters depend on the first call
            // having released it.
            if (!IsInited.compareAndSet(false, true)) {
                return;
            }

            long isStart = System.currentTimeMillis();


            if (null != context) {
                mParamContext = context;
            } else {

                mParamContext = KSecurity.getkSecurityParameterContext().getContext();

            }
            // isChanged becomes the expend flag of getEGidImpl, which skips the FestState cache
            // and forces a fresh request.
            InstallState installState = new InstallState(mParamContext);
            boolean kAppInSD = installState.isChanged();
            mBean = new TraceBean();
            mBean.startTime = isStart;
            mBean.installChanged = kAppInSD;
            mIsPro = pro;
            mConfig = new DfpConfig();
            if (PROCESSALLOW == -1) {
                if (mParamContext.getPackageName().equals(NetworkUtil.getProcessName(Process.myPid()))) {
                    PROCESSALLOW = 1;
                } else {
                    PROCESSALLOW = 0;
                }
            }
            // In a non-main process the latch is released first, so getEGidByCallback does not sit
            // out its 120 s wait before failing with ERROR_TYPE_PROCESS.
            if (PROCESSALLOW == 0) {
                LogUtils.warn("init limit in main process!");
                mCb.countDown();
                return;
            }

            STT_FLAG.append("1").append(",");

            // Set value to preference.

            if (mPre == null) {
                mPre = new PrefStore2(mParamContext);
            }

            if (!TextUtils.isEmpty(cid)) {
                mPre.setCid(cid);
                SdkParams.getInstance().setCid(cid);
            } else {
                mPre.setCid("unknow");
                SdkParams.getInstance().setCid("unknow");
            }

            // 解析渠道
            if (!TextUtils.isEmpty(changel)) {
                SdkParams.getInstance().setChannel(changel);
                // Example: stored channel "a", new channel "b", so mDidChanged becomes true and
                // stage 1 is reported. The same happens when install state changed even though the
                // channel matches.
                if (!changel.equals(mPre.getChannel()) || kAppInSD) {
                    // 渠道包变了
                    mDidChanged = true;
                    AlarmScheduler.reportStage(mParamContext, 1);
                }
                mPre.setChannel(changel);

            }

            // 监控
            ProcessTracker.get(mParamContext).prepare(false);

            if (null != mBean) {
                mBean.prepareTime = System.currentTimeMillis();
            }

            // A stored real OAID lets the request go out straight away. The OAID is refreshed
            // afterwards in the background.
            String oaid = mPre.getOaid();

            if (!TextUtils.isEmpty(oaid) && !oaid.startsWith("KWE")) {
                STT_FLAG.append("2").append(",");

                mNeedMtt = getEGidImpl(cid, kAppInSD, false);

                mCb.countDown();
                initOAID(mParamContext);

            } else {
                // On Android 10 and later getEGidImpl itself starts the OAID lookup and waits up
                // to 2 s (fromClll true). Below that the lookup is started before the request
                // without waiting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The request itself waits for the OAID here
                    STT_FLAG.append("2").append(",");

                    mNeedMtt = getEGidImpl(cid, kAppInSD, true);

                    mCb.countDown();

                } else {
                    initOAID(mParamContext);
                    STT_FLAG.append("2").append(",");

                    mNeedMtt = getEGidImpl(cid, kAppInSD, false);


                    mCb.countDown();

                }

            }
            // The env branch below runs whether or not a request was sent.
            STT_FLAG.append("16").append(",");


            // For these two packages the env step goes through doPolicyAndEnv, which runs it once
            // after init.
            if (!"com.smile.gifmaker".equals(mParamContext.getPackageName()) && !"com.kuaishou.nebula".equals(mParamContext.getPackageName())) {
                doPolicyAndEnvImpl(null);
            } else {
                doPolicyAndEnv(null);
            }
            LogUtils.warn("dfp init end");
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
            mErroCode = ERROR_TYPE_ACCESS_EXPTION;
            mErrMessage = NetworkUtil.getStackTrace(e);
            mCb.countDown();
        }
    }

    /**
     * 获取离线缓存好的策略参数
     *
     * @return DfpConfig
     */
    public DfpConfig getKeyConfig() {
        // Null until init has run.
        return mConfig;
    }

    public long getKeyConfigDelay() {
        return mKeyConfigDelay;
    }

    /**
     * Records the callback, then on a pool thread waits for mCb. isTimeOut is true when 120 s pass
     * before the latch reaches zero; getEGid uses it to choose ERROR_TYPE_TIMEOUT over
     * ERROR_TYPE_UNKNOW.
     */
    private void getEGidByCallback(final Context context, final String extraParams, ResponseDfpCallback callBack) {
        try {
            mCallBack = callBack;
            ThreadPoolManager.getInstance().execute(new PriorityTask() {
                @Override
                public void execute() {
                    try {
                        boolean isTimeOut = false;
                        isTimeOut = !(mCb.await(120L, TimeUnit.SECONDS));

                        // Checked after the wait, so a call made before init fails only after the
                        // full timeout.
                        if (!IsInited.get()) {
                            if (mCallBack != null) {
                                mCallBack.onFailed(ERROR_TYPE_INIT, "Please call init first!");
                            }
                            return;
                        }
                        if (PROCESSALLOW == 0) {
                            if (mCallBack != null) {
                                mCallBack.onFailed(ERROR_TYPE_PROCESS, "Limited in main process!");
                            }
                            return;

                        }

                        LogUtils.warn("getEGidByCallback");
                        // extraParams becomes the cid argument of getEGid, that is, the key looked
                        // up in the parsed storage map.
                        getEGid(context, extraParams, mCallBack, isTimeOut);
                    } catch (Throwable e) {
                        LogUtils.printThrowable(e);
                    }


                }
            });
        } catch (Throwable e) {
            // Reached only when submitting the task throws. The callback is then failed
            // synchronously on the caller's thread.
            String desc = NetworkUtil.getStackTrace(e);
            if (callBack != null) {
                callBack.onFailed(ERROR_TYPE_ACCESS_EXPTION, desc);
            }
        }
    }

    /**
     * Unregisters the connectivity receiver and calls AlarmScheduler.scheduleRetry(context, 0,
     * true), either always when force is set or only when FestState reports a stored value. It
     * then unregisters ForegroundWatcher and releases SdkParams. Every exception is logged.
     */
    public void releaseRetryWays(boolean force) {

        try {
            //Unregister receiver if we have.
            if (mParamContext != null && myReceiver != null) {
                mParamContext.unregisterReceiver(myReceiver);
                myReceiver = null;
            }
            if (force) {
                AlarmScheduler.scheduleRetry(mParamContext, 0, true);
            } else {
                if (FestState.get(mParamContext).isStored()) {
                    AlarmScheduler.scheduleRetry(mParamContext, 0, true);
                }
            }
            ForegroundWatcher.unregister();
            SdkParams.getInstance().release();
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }


    }

    /**
     * Returns whether a success has been delivered. Example: the first call with "x" wins the
     * compare-and-set, calls onSuccess and returns true; a second call logs and returns true
     * without delivering. With no callback or an empty result it returns the current flag, which
     * is false before any delivery.
     */
    public boolean callDfpCallBack(String result) {
        try {
            if (mCallBack != null && !TextUtils.isEmpty(result)) {
                if (!mIsBack.compareAndSet(false, true)) {
                    LogUtils.warn("back give up");
                    return mIsBack.get();
                }
                LogUtils.warn("ca by me");
                try {
                    // An exception thrown by the callback is swallowed, so the cleanup and the
                    // change report below still run.
                    mCallBack.onSuccess(result);
                } catch (Throwable throwable) {
                }
                releaseRetryWays(false);
                // Success after a channel or install change is reported as event 900100 with
                // network state, device id and the delivered result.
                if (mDidChanged) {
                    try {
                        JSONObject aJson = new JSONObject();
                        aJson.put("0", "10");
                        aJson.put("net", Boolean.toString(NetworkUtil.isConnected(mParamContext)));
                        aJson.put("1", SdkParams.getInstance().getDeviceId());
                        aJson.put("2", Integer.toString(9));
                        aJson.put("out", result);
                        AlarmScheduler.reportEvent(mParamContext, "900100", aJson.toString());

                    } catch (Throwable e) {
                    }
                }


            }

        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return mIsBack.get();
    }

    /**
     * 设置DEBUG模式
     *
     * @param enabled
     */
    public void setLog(final boolean enabled) {
        LogUtils.setDebugEnabled(enabled);
    }

    /**
     * 获取SDK版本号
     *
     * @return 字符串格式的版本号
     */
    public String getSdkVersion() {
        return "1.1.7.6_pro";
    }

    /**
     * Returns true only when a network request was dispatched. It returns false on a final cache
     * hit, when offline, when disabled or on error, and every error path records mErroCode and
     * mErrMessage. expend true means install state changed and the FestState cache is skipped.
     */
    private boolean getEGidImpl(final String cid, boolean expend, boolean fromClll) {

        try {


            RETRY_CHECK = "";
            String fest = "";
            STT_FLAG.append("3").append(",");

            if (null != mBean) {
                mBean.requestTime = System.currentTimeMillis();
            }

            if (!expend) {
                // The pair's first element holds a refresh flag and a reason, and its second a map
                // whose "cache_e" entry is the cached identifier.
                Pair<Pair<Boolean, String>, ConcurrentHashMap<String, String>> saveFlag = FestState.get(mParamContext).readCache();

                if (null != saveFlag) {
                    if (null != saveFlag.second) {
                        fest = saveFlag.second.get("cache_e");
                        if (!TextUtils.isEmpty(fest)) {
                            mEgid = fest;

                            // Waiters are released as soon as a cached identifier exists, even if
                            // a refresh follows.
                            mCb.countDown();
                            if (saveFlag.first != null) {
                                // A false flag means the cached value needs no refresh: mDescFlag
                                // is set from the descend state and no request is made. A true
                                // flag keeps the reason in RETRY_CHECK and continues on to
                                // refresh.
                                if (!saveFlag.first.first) {
                                    LogUtils.warn("dp in");
                                    if (mPre == null) {
                                        mPre = new PrefStore2(mParamContext);
                                    }
                                    if (AlarmScheduler.isFestDescend(mPre)) {
                                        LogUtils.warn("has dfp and  fest descend now!");
                                        mDescFlag = 1;
                                    } else {
                                        mDescFlag = 0;
                                    }
                                    return false;

                                } else {
                                    RETRY_CHECK = saveFlag.first.second;
                                }

                            } else {
                                RETRY_CHECK = "6";
                            }
                        }
                    }
                }

            } else {
                RETRY_CHECK = "9";
            }

            STT_FLAG.append("4").append(",");

            // Fallback lookup keyed by cid. EnvStorage is tried first; the external backup is read
            // only when it is empty and either storage access or both storage permissions are
            // available.
            if (TextUtils.isEmpty(mEgid)) {
                try {
                    String stt = EnvStorage.read(mParamContext, "k_w_o_d_com_kw");
                    String magi = "";
                    if (TextUtils.isEmpty(stt)) {
                        if (AlarmScheduler.hasStorageAccess()) {
                            magi = FestState.get(mParamContext).readBackup();
                        } else {
                            if (NetworkUtil.hasPermissions(mParamContext, new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            })) {
                                magi = FestState.get(mParamContext).readBackup();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(stt) || !TextUtils.isEmpty(magi)) {

                        // The primary string is parsed first, and the backup only if that gives a
                        // null or empty map.
                        LinkedHashMap<String, String> rarriteM = FestState.get(mParamContext).parse(stt);
                        if (null == rarriteM || rarriteM.size() == 0) {
                            rarriteM = FestState.get(mParamContext).parse(magi);
                        }

                        if (null != rarriteM && rarriteM.size() > 0 && !TextUtils.isEmpty(cid)) {
                            fest = rarriteM.get(cid);
                            if (!TextUtils.isEmpty(fest)) {
                                mEgid = fest;
                                mCb.countDown();
                                LogUtils.warn("ttcb");
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.printThrowable(e);
                }
            }
            STT_FLAG.append("5").append(",");
            if (mPre == null) {
                mPre = new PrefStore2(mParamContext);
            }
            // With an identifier, the install-changed mark is cleared and a descend state stops
            // here without a request.
            if (!TextUtils.isEmpty(mEgid)) {
                if (expend) {
                    new InstallState(mParamContext).setChanged(false);
                    expend = false;
                }
                if (AlarmScheduler.isFestDescend(mPre)) {
                    LogUtils.warn("has dfp and  fest descend now!");
                    mDescFlag = 1;
                    return false;
                } else {
                    mDescFlag = 0;
                }

            } else {
                // Without an identifier under descend, a fest limit of 1 or more than three
                // retries sets mDescFlag to 2. Example: a retry count of 3 is bumped to 4, and the
                // next pass sees 4 > 3 and sets 2. Without descend all four counters are reset.
                if (AlarmScheduler.isFestDescend(mPre)) {
                    if (mPre.getFestLimit() == 1) {
                        LogUtils.warn("has'nt dfp but fest limit now!");
                        mDescFlag = 2;
                    }
                    if (mPre.isRetrying()) {
                        int counter = mPre.getRetryCount();
                        if (counter > 3) {
                            LogUtils.warn("has'nt dfp but found 3  now!");
                            mDescFlag = 2;
                        } else {
                            mPre.setRetryCount(counter + 1);
                            mPre.setRetrying(false);
                        }
                    }
                } else {
                    mPre.setDescendCount(0);
                    mPre.setRetrying(false);
                    mPre.setDescendState(0);
                    mPre.setRetryCount(0);
                }

            }

            // A retry is scheduled unless this call found a value in fest or the limit flag is 2.
            // A cached value that requested a refresh therefore still leaves fest non-empty and
            // skips the retry.
            if (!TextUtils.isEmpty(fest) || mDescFlag == 2) {
            } else {
                AlarmScheduler.scheduleRetry(mParamContext, RETRY_TIMES, false);
                RETRY_TIMES++;
            }

            // Waits at most 2 s for the OAID and carries on with whatever value mOAID holds
            // afterwards.
            if (fromClll) {
                if (TextUtils.isEmpty(mOAID) || mOAID.startsWith("KWE")) {
                    mCdOAID = new CountDownLatch(1);
                    initOAIDImpl(mParamContext, true);
                    mCdOAID.await(2L, TimeUnit.SECONDS);
                }
            }
            LogUtils.warn("check net!");
            // Offline: the connectivity receiver is registered at most once, and only when no
            // identifier exists and requests are not limited.
            if (!NetworkUtil.isNetworkAvailable(mParamContext)) {
                mErroCode = ERROR_TYPE_NETWORK;
                mErrMessage = "No net";
                if (mDescFlag != 2
                        && TextUtils.isEmpty(mEgid)) {
                    if (myReceiver == null) {
                        myReceiver = new EventReceiver();
                        myReceiver.markStarted();
                        IntentFilter mainIntent = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                        mParamContext.registerReceiver(myReceiver, mainIntent);
                    }
                }

                if (mDidChanged) {
                    AlarmScheduler.reportStage(mParamContext, 2);
                }

                return false;
            }

            STT_FLAG.append("6").append(",");

            // A disabled preference records ERROR_TYPE_STRIKE and sends no request.
            if (!mPre.isEnabled()) {
                mErroCode = ERROR_TYPE_STRIKE;
                mErrMessage = "ko_le";
                return false;
            }

            if (mDidChanged) {
                AlarmScheduler.reportStage(mParamContext, 3);
            }

            // Time spent between requestTime and the moment of dispatch.
            mBean.prepareCost = System.currentTimeMillis() - mBean.requestTime;


            STT_FLAG.append("7").append(",");

            // The trace bean, latch and change flag go along with the request; stage 3 above is
            // reported just before dispatch.
            AlarmScheduler.requestEgid(mParamContext, expend, mBean, mCb, 1, mDidChanged);
            STT_FLAG.append("15").append(",");
            return true;
        } catch (Throwable e) {
            mErroCode = ERROR_TYPE_ACCESS_EXPTION;
            mErrMessage = NetworkUtil.getStackTrace(e);
            LogUtils.printThrowable(e);
        }
        return false;
    }

    /**
     * Delivers a result to callback. It tries, in order, the in-memory identifier,
     * FestState.readEgid, then the storage map keyed by cid, and calls callDfpCallBack on the
     * first hit. Otherwise it fails the callback with the recorded error, a timeout or an unknown
     * error.
     */
    private void getEGid(final Context context, final String cid, final ResponseDfpCallback callback, boolean timeFail) {

        try {
            try {

                if (!TextUtils.isEmpty(mEgid)) {
                    callDfpCallBack(mEgid);
                    return;
                }

                mEgid = FestState.get(context).readEgid();

                if (TextUtils.isEmpty(mEgid)) {
                    String str = EnvStorage.read(context, "k_w_o_d_com_kw");
                    String ma = "";
                    if (TextUtils.isEmpty(str)) {
                        if (AlarmScheduler.hasStorageAccess()) {
                            ma = FestState.get(context).readBackup();
                        } else {
                            if (NetworkUtil.hasPermissions(context, new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            })) {
                                ma = FestState.get(context).readBackup();
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(ma)) {
                        LinkedHashMap<String, String> ss = FestState.get(context).parse(str);

                        if (null == ss || ss.size() == 0) {
                            ss = FestState.get(context).parse(ma);
                        }

                        if (null != ss && ss.size() > 0 && !TextUtils.isEmpty(cid)) {
                            // containsKey can hold for an empty value, in which case the check
                            // below falls through to the failure branch.
                            if (ss.containsKey(cid)) {
                                String cbTemp = ss.get(cid);
                                mEgid = cbTemp;
                            }
                        }
                    }
                }


                if (!TextUtils.isEmpty(mEgid)) {
                    callDfpCallBack(mEgid);
                    return;
                }
                // Gets the Application through the ActivityThread hidden methods by reflection, so
                // ForegroundWatcher can be registered without a context that points at the
                // Application.
                if (mDidChanged && mDescFlag != 2) {
                    try {
                        Class<?> activityThreadClass =
                                Class.forName("android.app.ActivityThread");
                        Method currentApplicationMethod = activityThreadClass.
                                getDeclaredMethod("currentApplication");
                        Method currentActivityThreadMethod = activityThreadClass.
                                getDeclaredMethod("currentActivityThread");
                        Object currentActivityThread = currentActivityThreadMethod.invoke(null);
                        Object app = currentApplicationMethod.invoke(currentActivityThread);
                        LogUtils.warn("rere app listen");
                        ForegroundWatcher.register((Application) app);

                    } catch (Throwable e) {
                        LogUtils.printThrowable(e);
                    }
                }
                // Precedence: a recorded error code first, then ERROR_TYPE_TIMEOUT when the wait
                // expired, else ERROR_TYPE_UNKNOW. The last two carry STT_FLAG.
                if (mErroCode != 0) {
                    if (null != callback) {
                        try {
                            callback.onFailed(mErroCode, mErrMessage);
                        } catch (Throwable e) {
                        }

                    }
                    // ERROR_TYPE_REQUEST_FAIL_RES forces releaseRetryWays(true), whatever the
                    // FestState contents.
                    if (ERROR_TYPE_REQUEST_FAIL_RES == mErroCode) {
                        LogUtils.warn("FAIL_RELS");
                        releaseRetryWays(true);
                    }
                } else {
                    if (timeFail) {
                        if (null != callback) {
                            try {
                                callback.onFailed(ERROR_TYPE_TIMEOUT, "Just OverTime " + STT_FLAG.toString());
                            } catch (Throwable e) {
                            }
                        }

                    } else {
                        if (null != callback) {
                            try {
                                callback.onFailed(ERROR_TYPE_UNKNOW, "unknow " + STT_FLAG.toString());
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                if (null != callback) {
                    callback.onFailed(ERROR_TYPE_ACCESS_EXPTION, NetworkUtil.getStackTrace(e));
                }
            }
        } finally {
            // Clearing the error state in finally means the next getEGid call reports only errors
            // recorded after this one.
            mErrMessage = "";
            mErroCode = 0;
        }
    }

    public void initOAID(final Context context) {
        initOAIDImpl(context, false);
    }

    /**
     * needNtky true makes the callback count down mCdOAID once it finishes, even after an
     * exception. The provider is released in every case where one was given.
     */
    private void initOAIDImpl(final Context context, final boolean needNtky) {
        try {
            OaHelper.getSingletonInstance().initSdk(context, needNtky, new IdCallBack() {
                @Override
                public void OnSupport(boolean initResult, KIdSupplier oaidProvider) {
                    try {
                        // Returns only when both the init result is false and there is no
                        // provider.
                        if (!initResult && null == oaidProvider) {
                            LogUtils.warn("ddd suppp");
                            return;
                        }

                        String aaid = oaidProvider.getOAID();

                        LogUtils.warn("get OAID " + aaid);

                        // An empty OAID from the provider leaves the previous mOAID in place.
                        if (!TextUtils.isEmpty(aaid)) {
                            mOAID = aaid;
                        }

                        // A real OAID is persisted when the preference is empty or the provider's
                        // value has the placeholder prefix.
                        if (!TextUtils.isEmpty(mOAID) && !mOAID.startsWith("KWE")) {
                            if (TextUtils.isEmpty(mPre.getOaid()) || aaid.startsWith("KWE")) {
                                mPre.setOaid(mOAID);
                            }
                        }
                    } catch (Throwable e) {
                        LogUtils.printThrowable(e);
                    } finally {
                        try {
                            if (oaidProvider != null) {
                                oaidProvider.releaseService();
                            }

                            if (needNtky) {
                                if (null != mCdOAID) {
                                    LogUtils.warn("tt cbcou");
                                    mCdOAID.countDown();
                                }
                            }

                        } catch (Throwable e) {
                        }
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * True when the current process name is "<package>:DfpAssist". On Android 10 and later it is
     * also true for "<package>:DfpAssist:" followed by the canonical name of DfpAssistService.
     * Errors give false.
     */
    public static boolean isDfpAssistPro(Context context) {
        boolean isAssist = false;
        try {
            String processName = NetworkUtil.getProcessName(Process.myPid());
            isAssist = (context.getPackageName() + ":DfpAssist").equals(processName);
            if (isAssist) {
                return isAssist;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isAssist = (context.getPackageName() + ":DfpAssist:" + DfpAssistService.class.getCanonicalName()).equals(processName);
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return isAssist;
    }

    /**
     * 获取oaid
     *
     * @param context
     * @return
     */
    public static String getOAID(Context context) {
        // In-memory value first, then preferences. A null context returns only a real in-memory
        // value, and the result is "" when neither is real.
        try {
            if (!TextUtils.isEmpty(mOAID) && !mOAID.startsWith("KWE")) {
                return mOAID;
            } else {
                if (null != context) {
                    PrefStore2 pp = new PrefStore2(context);
                    String strData = pp.getOaid();
                    if (!TextUtils.isEmpty(strData) && !strData.startsWith("KWE")) {
                        return strData;
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return "";
    }


    /**
     * 获取vaid
     *
     * @param context
     * @return
     */
    public static String getVAID(Context context) {
        // Unlike getOAID, a null context returns "" even when a real in-memory value exists.
        try {
            if (null != context) {
                if (!TextUtils.isEmpty(mVAID) && !mVAID.startsWith("KWE")) {
                    return mVAID;
                } else {
                    PrefStore2 pp = new PrefStore2(context);
                    String strData = pp.getVaid();
                    if (!TextUtils.isEmpty(strData) && !strData.startsWith("KWE")) {
                        return strData;
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return "";
    }

    /**
     * 获取aaid
     *
     * @param context
     * @return
     */
    public static String getAAID(Context context) {
        // Same rule as getVAID: a null context gives "".
        try {
            if (null != context) {
                if (!TextUtils.isEmpty(mAAID) && !mAAID.startsWith("KWE")) {
                    return mAAID;
                } else {
                    PrefStore2 pp = new PrefStore2(context);
                    String strData = pp.getAaid();
                    if (!TextUtils.isEmpty(strData) && !strData.startsWith("KWE")) {
                        return strData;
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return "";
    }

    public boolean getUserAgreeStatus() {
        return mUserAgree;
    }

    /**
     * Switch "plc40" on gives true. Otherwise pro mode gives false, and non-pro mode or any
     * exception gives true.
     */
    public boolean getEnableApplist() {
        try {
            if (AlarmScheduler.getSwitch(mParamContext, mPre, "plc40", false)) {
                LogUtils.warn("getEnableApplist return true");
                return true;
            }
            if (mIsPro) {
                LogUtils.warn("getEnableApplist return false");
                return false;
            }
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return true;
    }

    public String getEGidLocal(Context context, String channel, boolean autoGenerate) {

        // The stored identifier wins; otherwise the lookup goes to AlarmScheduler with the
        // caller's autoGenerate choice.
        if (!TextUtils.isEmpty(mEgid)) {
            return mEgid;
        }

        return AlarmScheduler.getLocalEgid(context, channel, autoGenerate);
    }

    /**
     * Runs the env step once, only for the two listed packages and only in their main process. It
     * waits up to 10 s for mCb and then requires IsInited.
     */
    private void doPolicyAndEnv(final JSONObject js) {
        try {
            if (null == mParamContext) {
                mParamContext = KSecurity.getkSecurityParameterContext().getContext();

            }
            if ("com.smile.gifmaker".equals(mParamContext.getPackageName()) || "com.kuaishou.nebula".equals(mParamContext.getPackageName())) {
                if (PROCESSALLOW == -1) {
                    if (mParamContext.getPackageName().equals(NetworkUtil.getProcessName(Process.myPid()))) {
                        PROCESSALLOW = 1;
                    } else {
                        PROCESSALLOW = 0;
                    }
                }
                if (PROCESSALLOW == 0) {
                    LogUtils.warn("env only in main");
                    return;
                }

                if (!IsEnvCalled.compareAndSet(false, true)) {
                    return;
                }
                // The await result is ignored, so the step goes ahead after a timeout as long as
                // init has started.
                mCb.await(10L, TimeUnit.SECONDS);

                if (!IsInited.get()) {
                    LogUtils.warn("ENV CHECK init failed");
                    return;
                }
                doPolicyAndEnvImpl(js);

            } else {
                LogUtils.warn("env only in kuai app");
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

    }


    /**
     * Copies any server config into mConfig, then once ProcessManager is ready starts process
     * tracking and app monitoring, schedules an env report and alarms, and reports event 900102
     * with the config or "no config".
     */
    private void doPolicyAndEnvImpl(final JSONObject js) {
        if (mDidChanged) {
            AlarmScheduler.reportStage(mParamContext, 8);
        }

        boolean isSuccess = false;
        if (null != js) {
            try {
                LogUtils.warn("keyConfig: " + js.toString());
                // Missing keys take the defaults shown. isSuccess becomes true even if parsing
                // throws partway, leaving mConfig partly updated.
                mConfig.windowStartMs = js.optLong("antispam_a1_span_start", 1579860000000L);
                mConfig.windowEndMs = js.optLong("antispam_a1_span_end", 1579885200000L);
                mConfig.maxRecords = js.optInt("antispam_new", 100);
                mConfig.reportEnabled = js.optInt("antispam_old_lt_7d", 1);
                mConfig.scanEnabled = js.optInt("antispam_old_7d_30d", 1);
                mConfig.collectEnabled = js.optInt("antispam_old_gt_30d", 1);
                mConfig.intervalMs = js.optInt("antispam_delay", 10000);
                mConfig.uploadEnabled = js.optInt("antispam_retry_max", 1);
                mConfig.failCount = js.optInt("antispam_risk_only", 0);
            } catch (Throwable throwable) {
                LogUtils.printThrowable(throwable);
            }
            isSuccess = true;
        }
        final boolean finalIsSucc = isSuccess;
        ProcessManager.get(mParamContext).runWhenReady(new ProcessManager.ProcessCallback() {
            @Override
            public void onReady() {
                long delay = 0;
                try {
                    if (!mPre.isEnabled()) {
                        LogUtils.warn("DFP closed");
                    } else {
                        // The stored delay applies outside the window. Inside it, a positive
                        // intervalMs replaces it with a random value.
                        delay = mPre.getEnvDelay();

                        if (mPre.isRpEnabled()) {
                            LogUtils.warn("rp start");
                            ProcessTracker.get(mParamContext).start();
                            ProcessTracker.get(mParamContext).listen();
                        } else {
                            LogUtils.warn("rp closed!");
                        }

                        EnvAppMonitor.get(mParamContext).start(true);

                        mEnvReduce = checkEnvInFestday();

                        if (mEnvReduce) {
                            if (mConfig.intervalMs > 0) {
                                // Uniform in [0, intervalMs). Example: 10000 * 0.25 gives 2500 ms.
                                delay = (long) (mConfig.intervalMs * Math.random());
                                mKeyConfigDelay = delay;
                            }
                        } else {
                            /* 重置 */
                            mPre.setEnvState(0);
                            mPre.setEnvRetryCount(0);
                            mPre.setEnvRetrying(false);
                        }

                        if (delay > 0) {
                            ThreadPoolManager.getInstance().scheduleMillis(new PriorityTask() {
                                @Override
                                public void execute() {
                                    try {
                                        // Inside the window with failCount 1, the report's third
                                        // argument is true; otherwise false.
                                        if (mEnvReduce && mConfig.failCount == 1) {
                                            EnvCollector.reportEnv(mParamContext, true, true, mEnvReduce);
                                        } else {
                                            EnvCollector.reportEnv(mParamContext, true, false, mEnvReduce);
                                        }
                                    } catch (Throwable e) {
                                        LogUtils.printThrowable(e);
                                    }

                                }
                            }, delay);
                        } else {
                            LogUtils.warn("no delay in Env!");
                            ThreadPoolManager.getInstance().execute(new PriorityTask() {
                                @Override
                                public void execute() {
                                    try {
                                        if (mEnvReduce && mConfig.failCount == 1) {
                                            EnvCollector.reportEnv(mParamContext, true, true, mEnvReduce);
                                        } else {
                                            EnvCollector.reportEnv(mParamContext, true, false, mEnvReduce);
                                        }
                                    } catch (Throwable e) {
                                        LogUtils.printThrowable(e);
                                    }
                                }
                            });
                        }
                        // Reached only when the preference is enabled.
                        AlarmScheduler.schedule(mParamContext, mPre);
                    }
                } catch (Throwable e) {
                    LogUtils.printThrowable(e);
                    // Returning here skips the 900102 event when setup threw.
                    return;
                }
                try {
                    JSONObject bodyKey = new JSONObject();
                    // finalIsSucc is true only when js was non-null, so js.toString() is called
                    // only then.
                    if (finalIsSucc) {
                        bodyKey.put("0", js.toString());
                    } else {
                        bodyKey.put("1", "no config");
                    }
                    AlarmScheduler.reportEvent(mParamContext, "900102", bodyKey.toString());
                } catch (Throwable throwable) {
                    LogUtils.printThrowable(throwable);
                }

            }
        });
    }


    /**
     * Outside the window, and on any exception, this returns true. Inside it, collection is
     * allowed for a percentage of devices chosen by device-id bucket and time since the last
     * collection; it returns false once env retries exceed two.
     */
    public boolean isEnableEnvInFestday() {
        try {
            if (AlarmScheduler.isInWindow(mConfig.windowStartMs, mConfig.windowEndMs)) {
                if (mPre.isEnvRetrying()) {
                    int counter = mPre.getEnvRetryCount();
                    if (counter > 2) {
                        LogUtils.warn("Env in retry status found 3  now!");
                        return false;
                    } else {
                        mPre.setEnvRetryCount(counter + 1);
                        mPre.setEnvRetrying(false);
                    }
                }
                String deviceId = SdkParams.getInstance().getDeviceId();
                CRC32 clh = new CRC32();
                clh.update(deviceId.getBytes());
                // Bucket 1 to 100 from the CRC32 of the device id. Example: a checksum of 1234
                // gives 1234 % 100 + 1 = 35, which passes maxRecords 100 but not a threshold of 1.
                long counter = (clh.getValue() % 100) + 1;
                long time = mPre.getLastEnvTime();
                // A last time of 0 means no earlier collection, so only maxRecords applies.
                if (time == 0 && counter <= mConfig.maxRecords) {
                    ENV_FEST_FROM = "1";
                    return true;
                } else {
                        /*
                         * 计算 本地日期 与 上次采集日期之差
                         */
                    long diff = NtpTimeSync.getInstance().localTime() - time;
                    if (diff <= 604800000L && counter <= mConfig.reportEnabled) {
                        ENV_FEST_FROM = "2";
                        return true;
                    } else if (diff > 604800000L && diff <= 2592000000L && counter <= mConfig.scanEnabled) {
                        ENV_FEST_FROM = "3";
                        return true;
                    } else if (diff > 2592000000L && counter <= mConfig.collectEnabled) {
                        ENV_FEST_FROM = "4";
                        return true;
                    }
                }
                return false;
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return true;
    }

    /**
     * Window check only. Any exception, such as a config that is not yet set, gives false.
     */
    public boolean checkEnvInFestday() {
        try {
            return AlarmScheduler.isInWindow(mConfig.windowStartMs, mConfig.windowEndMs);
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

        return false;
    }


    /**
     * 执行risk only策略，仅在节假日内 检查config中配置为 1
     *
     * @return
     */
    public boolean isRiskOnly() {
        // True only inside the window with failCount equal to 1.
        try {
            if (AlarmScheduler.isInWindow(mConfig.windowStartMs, mConfig.windowEndMs)) {
                if (mConfig.failCount == 1) {
                    return true;
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

        return false;
    }

    /**
     * Empty values are ignored, so an identifier already set cannot be cleared here.
     */
    public void setIdInternal(String egid) {
        if (!TextUtils.isEmpty(egid)) {
            mEgid = egid;
        }
    }

    /**
     * getEGid reports these in its failure branch and then resets them.
     */
    public void setNeMessageInternal(int code, String mes) {
        mErroCode = code;
        mErrMessage = mes;
    }


}

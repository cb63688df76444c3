/*
 * Sets up the logging SDK and routes log writes and log uploads. init stores the context and
 * config in static fields, registers remote-config and task listeners once, starts one background
 * handler thread, and configures the console tracer and file logger. uploadLog fails with NOT_INIT
 * until init has run. Log calls build a LogRecord2 and hand it to LogEngine.writeRecord, while
 * uploads run on TaskExecutor and build an UploadTask from device and app data.
 */
package app.config2;

import androidx.annotation.NonNull;
import app.config2.common.DeviceInfoCache;
import app.config2.common.UploadErrorCode;
import app.config2.core.LogEngine;
import app.config2.core.ObiwanConfigListener;
import app.config2.ObiwanConfigManager;
import app.config2.core.ObiwanTaskListener;
import app.config2.model.UploadTask;
import app.config2.upload.UploadManager;
import app.log.LogcatTracer;
import app.log.MyLog2;
import app.log.MyLogConfig2;
import app.log.StringBuilderPool;
import app.reporter.Reporter;
import app.runtime.config.ConfigListener;
import app.runtime.config.ConfigReader;
import app.runtime.task.TaskExecutor;
import app.upgrade.UpgradeChecker;
import app.support.text.StringHelper;
import app.util6.CommonUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.logger.internal.LogService;
import com.kwai.logger.model.ObiwanConfig;

import java.util.concurrent.Future;

import org.json.JSONException;

/**
 * Static entry point for the logging SDK. init wires the config, the engine and the upload
 * plumbing. uploadLog allows at most one upload in flight and reports results back on the main
 * thread.
 */
public final class LogManager {
    /**
     * File-log config from the first fileLogConfig call in init, used to make sure its root
     * directory exists; null until init runs.
     */
    public static MyLogConfig2 logStore;
    /**
     * Bound to the main looper, so posted callbacks run on the main thread. A message with what 3
     * and an UploadListener in obj becomes onFailure with arg1 as the code and an empty message;
     * other values are ignored.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    UploadListener listener = (UploadListener)msg.obj;
                    if (listener != null) {
                        listener.onFailure(msg.arg1, "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * If either argument is null, the body is skipped after the two checks. A later call replaces
     * the stored config and context and rebuilds the tracer and file logger, while listeners and
     * the worker thread are set up only on the first call.
     */
    public static void init(@NonNull Context context, @NonNull LogConfig config) {
        CommonUtils.requireNonNullOrWarn(config, "config should not be null!");
        CommonUtils.requireNonNullOrWarn(context, "context should not be null!");
        if (config != null && context != null) {
            // obiwan version 记录
            Reporter.InstanceHolder.reporter.getUpgradeChecker().executor.execute(new Runnable() {
                @Override
                public final void run() {
                    UpgradeChecker.saveSdkVersion("obiwan", "2.0.10");
                }
            });

            // 监听 远程配置 更改配置
            ObiwanConfigListener configListener = ObiwanConfigManager.Holder.instance::onConfigChanged;
            Reporter.InstanceHolder.reporter.getUpgradeChecker().executor.execute(new Runnable() {
                @Override
                public final void run() {
                    UpgradeChecker.saveSdkVersion("obiwan", "2.0.10");
                }
            });
            ConfigReader configSource = Reporter.InstanceHolder.reporter.getConfigSource();
            // Values for the "obiwan" key go to ConfigUpdateHandler together with the config
            // manager's listener. On a repeat init listenersAdded is already true, so this
            // listener is not added a second time.
            ConfigListener sourceListener = value -> ConfigUpdateHandler.handle(configListener, value);
            if (!listenersAdded) {
                configSource.addListener("obiwan", sourceListener);
            }

            // The application context is stored so the static field does not hold on to a
            // shorter-lived caller context.
            appContext = context.getApplicationContext();
            LogManager.config = config;

            LogEngine.appContext = appContext;
            LogEngine.config = LogManager.config;
            // The worker thread is created only once. A repeated init reuses the existing handler
            // instead of starting another thread.
            if (LogEngine.workHandler == null) {
                HandlerThread thread = new HandlerThread("log-manager", Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                LogEngine.workHandler = new Handler(thread.getLooper());
            }

            LogEngine.tracer = new LogcatTracer(LogEngine.config.logMask, LogEngine.config.enabled, LogEngine.config.appName);
            LogService.packageName = LogEngine.appContext.getPackageName();
            LogConfig engineConfig = LogEngine.config;
            LogService.init(LogEngine.appContext, engineConfig.channel, engineConfig.appName, engineConfig.logMask, LogEngine.logDir);

            ObiwanConfigManager configManager = ObiwanConfigManager.Holder.instance;
            ObiwanTaskListener taskListener = LogManager::uploadTask;
            if (!listenersAdded) {
                configManager.listeners.add(taskListener);
                listenersAdded = true;
            }

            // Only this config's root directory is used here, and it is created if it is missing
            // before file logging starts.
            logStore = LogEngine.fileLogConfig(config.channel, config.appName, config.logMask);
            if (!logStore.logRootDir.exists()) {
                logStore.logRootDir.mkdirs();
            }

            // A separate file config built the same way receives the level mask and limits, and
            // MyLog2 is initialised with it.
            MyLogConfig2 logConfig = LogEngine.fileLogConfig(config.channel, config.appName, config.logMask);
            logConfig.levelMask = 63;
            // With the default 3 days, 3 * 86400000 gives 259200000 ms; the long cast keeps larger
            // day counts from overflowing int.
            logConfig.retentionMillis = ((long)config.retentionDays) * 86400000;
            logConfig.maxFilesPerDay = config.maxCacheCount;
            logConfig.maxFileSize = config.maxFileSize;
            MyLog2.init2(logConfig);

            UploadManager uploadManager = UploadManager.getInstance();
            // The app config is initialised before config.flushLogs, which calls into that same
            // app config.
            Reporter.InstanceHolder.reporter.getAppConfig().init();
            config.flushLogs();
            // The upload manager gets a fixed bucket name and, as its listener, a ValueSupplier
            // built from this config.
            ValueSupplier valueSupplier = new ValueSupplier(config);
            uploadManager.bucket = "MV_MASTER";
            uploadManager.listener = valueSupplier;
        }
    }

    /**
     * Each dispatch method posts the callback to mainHandler, so the caller's listener runs on the
     * main thread after the posting code returns; a null listener posts nothing.
     */
    public static void dispatchFailure(UploadListener listener, int errCode, String errMsg) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            listener.onFailure(errCode, errMsg);
        });
    }

    public static void dispatchSuccess(UploadListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onSuccess());
        }
    }

    public static void dispatchProgress(UploadListener listener, long total, long progress) {
        if (listener != null) {
            mainHandler.post(() -> listener.onProgress(total, progress));
        }
    }

    /**
     * Runs one upload for a task from the config manager. notifyStart is paired with notifyEnd on
     * both success and failure, including the busy case where uploadLog calls onFailure directly;
     * progress is only logged.
     */
    public static void uploadTask(@NonNull ObiwanConfig.Task taskConfig) {
        LogManager.log(2, StringHelper.createBuilder("upload taks:").append(taskConfig.taskId).toString(), "KwaiLog");
        ObiwanConfigManager.Holder.instance.notifyStart();
        LogManager.uploadLog(taskConfig.taskId, taskConfig.extraInfo, new DefaultUploadListener() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                ObiwanConfigManager.Holder.instance.notifyEnd();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                ObiwanConfigManager.Holder.instance.notifyEnd();
            }
        });
    }

    /**
     * Being synchronized makes the busy check and the assignment of uploadFuture one step, so two
     * callers cannot both start an upload.
     */
    public static synchronized void uploadLog(String taskId, String extraInfo, UploadListener listener) {
        // An upload counts as running while its future exists and is neither cancelled nor done; a
        // second request then gets FREQUENCE_EXCEED on the calling thread, not through
        // mainHandler.
        if (LogManager.uploadFuture != null && !LogManager.uploadFuture.isCancelled() && !LogManager.uploadFuture.isDone()) {
            if (listener != null) {
                listener.onFailure(UploadErrorCode.FREQUENCE_EXCEED.getErrCode(), UploadErrorCode.FREQUENCE_EXCEED.getErrMsg());
            }
            return;
        }
        CommonUtils.requireNonNullOrWarn(LogManager.config, "please call init()");
        CommonUtils.requireNonNullOrWarn(LogManager.appContext, "please call init()");

        if (LogManager.config != null && LogManager.appContext != null) {
            LogManager.uploadFuture = TaskExecutor.submit(new Runnable() {
                // Runs on the executor thread and collects device and app data into a new
                // UploadTask; the flush and clear result fields are set to empty strings, matching
                // what flushLogs and clearLogs return.
                @NonNull
                public final UploadTask buildUploadTask() throws JSONException {
                    UploadTask task = new UploadTask();
                    LogConfig config = LogManager.config;
                    task.deviceId = config.getDeviceId();
                    task.channel = config.channel;
                    config.flushLogs();
                    String versionName = "";
                    task.flushLogsResult = "";
                    LogManager.config.clearLogs();
                    task.clearLogsResult = "";
                    task.sessionId = LogManager.config.getSessionId();
                    // The OS and model strings are computed once and cached in DeviceInfoCache;
                    // release "13" yields "Android_13".
                    if (TextUtils.isEmpty(DeviceInfoCache.osVersion)) {
                        DeviceInfoCache.osVersion = StringHelper.createBuilder("Android_").append(Build.VERSION.RELEASE).toString();
                    }
                    task.osVersion = DeviceInfoCache.osVersion;
                    if (TextUtils.isEmpty(DeviceInfoCache.deviceModel)) {
                        DeviceInfoCache.deviceModel = StringHelper.appendValues(new StringBuilder().append(Build.MANUFACTURER).append("("), Build.MODEL, ")");
                    }
                    task.deviceModel = DeviceInfoCache.deviceModel;
                    Context appContext = LogManager.appContext;
                    // If the package lookup throws or returns null, versionName stays "" and
                    // versionCode stays 0 before both are joined into appVersion.
                    PackageManager packageManager = appContext.getPackageManager();
                    int versionCode = 0;
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        }
                    }
                    catch (Throwable e) {
                        Log.e("@", "fail to version", e);
                    }

                    task.appVersion = StringHelper.concatValues(versionName, versionCode);
                    task.taskId = taskId;
                    task.extraInfo = extraInfo;
                    return task;
                }
                // Results go through the dispatch methods, so the caller's listener runs on the
                // main thread. A JSONException while building the task is only logged at level 16,
                // and no listener callback is made in that case.
                @Override 
                public void run() {
                    try {
                        UploadManager.getInstance().upload(LogManager.appContext, this.buildUploadTask(), new UploadListener() {
                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                dispatchFailure(listener, errCode, errMsg);
                            }

                            @Override
                            public void onProgress(long total, long progress) {
                                dispatchProgress(listener, total, progress);
                            }

                            @Override
                            public void onSuccess() {
                                dispatchSuccess(listener);
                            }
                        });
                    }
                    catch (JSONException e) {
                        LogManager.log(16, Log.getStackTraceString(e), "updaload");
                    }
                }
            });
            return;
        }

        // Reached only when init has not stored both config and context; the NOT_INIT failure is
        // posted to the main thread.
        int code = UploadErrorCode.NOT_INIT.getErrCode();
        String msg = UploadErrorCode.NOT_INIT.getErrMsg();
        if (listener != null) {
            mainHandler.post(() -> listener.onFailure(code, msg));
        }
    }

    /**
     * One log entry. verbose, debug and info set level, tag, message and args on this same object
     * and submit it, so reusing a record overwrites earlier values; createdTime keeps the
     * construction time.
     */
    public static class LogRecord2 {
        public int level;
        public String tag;
        public String message;
        public String businessName;
        public Object[] args;
        public Throwable throwable;
        public final long createdTime = System.currentTimeMillis(); // 记录创建时间

        public LogRecord2() {
        }

        /**
         * A null tag or message becomes an empty string here; the level methods below store them
         * as given.
         */
        public LogRecord2(int level, String tag, String message) {
            this.level = level;
            this.message = CommonUtils.nullToEmpty(message);
            this.tag = CommonUtils.nullToEmpty(tag);
        }

        public void verbose(String tag, String message, Object... arguments) {
            this.level = 2;
            this.message = message;
            this.tag = tag;
            this.args = arguments;
            LogManager.submit(this);
        }

        public void debug(String tag, String message, Object... arguments) {
            this.level = 8;
            this.message = message;
            this.tag = tag;
            this.args = arguments;
            LogManager.submit(this);
        }

        public void info(String tag, String message, Object... arguments) {
            this.level = 4;
            this.message = message;
            this.tag = tag;
            this.args = arguments;
            LogManager.submit(this);
        }

        /**
         * A throwable takes precedence, and its stack trace is returned. A single arg is
         * stringified directly, so {null} gives "null". With several args, nulls are skipped and
         * the rest are joined by commas, so {1, null, "a"} gives "1,a". With no args the result is
         * "".
         */
        public String argsToString() {
            String message;
            if (throwable != null) {
                message = Log.getStackTraceString(throwable);
            }
            else if (args != null) {
                if (args.length == 1) {
                    message = LogManager.LogRecord2.stringify(args[0]);
                }
                else {
                    StringBuilder builder = StringBuilderPool.obtainBuilder();
                    Object[] values = args;
                    int count = values.length;
                    for (int index = 0; index < count; ++index) {
                        Object arg = values[index];
                        if (arg != null) {
                            // A comma is added only once the builder holds text, so none leads the
                            // result; an argument that stringifies to "" adds no comma before the
                            // next one.
                            if (builder.length() > 0) {
                                builder.append(",");
                            }

                            builder.append(LogManager.LogRecord2.stringify(arg));
                        }
                    }

                    message = builder.toString();
                }
            }
            else {
                message = "";
            }
            return message;
        }

        public static String stringify(Object obj) {
            return obj != null ? obj.toString() : "null";
        }

        /**
         * The tag goes under the "LogService" key, and the arguments are flattened through
         * argsToString first.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt("level", this.level);
            bundle.putString("LogService", this.tag);
            bundle.putString("msg", this.message);
            bundle.putString("log_business_name", this.businessName);
            bundle.putString("log_business_arguments", this.argsToString());
            return bundle;
        }
    }

    /**
     * With no extra arguments, info is an empty array, which argsToString turns into "".
     */
    public static void log(int level, String message, String tag, Object... info) {
        LogManager.LogRecord2 record = new LogManager.LogRecord2(level, tag, message);
        record.args = info;
        LogEngine.writeRecord(record);
    }

    /**
     * Uses level 16; the stack trace replaces any arguments when the record is turned into text.
     */
    public static void logThrowable(String tag, String message, Throwable throwable) {
        LogManager.LogRecord2 record = new LogManager.LogRecord2(16, tag, message);
        record.throwable = throwable;
        LogEngine.writeRecord(record);
    }

    public static void submit(LogManager.LogRecord2 record) {
        LogEngine.writeRecord(record);
    }

    /**
     * The returned record is not submitted until a level method such as info is called on it.
     */
    public static LogManager.LogRecord2 createRecord(@NonNull String businessName) {
        LogManager.LogRecord2 builder = new LogManager.LogRecord2();
        builder.businessName = businessName;
        return builder;
    }

    public static volatile Future<?> uploadFuture;

    /**
     * config and appContext are set by init and checked by uploadLog; both are null until init
     * succeeds.
     */
    public static LogConfig config;

    public static Context appContext;

    private static boolean listenersAdded;
}

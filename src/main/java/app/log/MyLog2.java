/*
 * Static entry point owning one logcat tracer and one file tracer built from a MyLogConfig2. init2
 * must run first, since logInternal throws IllegalArgumentException while no config is set. Each
 * record goes to the tracers the config enables, with the calling thread, current time and stack
 * trace text. The error helpers all log at priority 16.
 */
package app.log;

import app.util6.CommonUtils;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MyLog2 {
    public static LogcatTracer logcatTracer;
    public static FileTracer fileTracer;
    public static MyLogConfig2 sConfig;

    static {
        new ConcurrentHashMap<>(32);
        new ConcurrentHashMap<>(32);
        new AtomicInteger(1);
    }

    public static void checkInitialized() {
        if (sConfig == null) {
            throw new IllegalArgumentException("WTF! sConfig is null, please call init()");
        }
    }

    public static void logThrowable(Throwable e) {
        logInternal(16, "", "", e);
    }

    public static void logError(String msg) {
        logInternal(16, "", msg, null);
    }

    public static void logErrorWithTag(String tag, String errorMsg) {
        logInternal(16, tag, errorMsg, null);
    }

    public static void logInternal(int priority, String tag, String msg, Throwable error) {
        if (sConfig == null) {
            throw new IllegalArgumentException("WTF! sConfig is null, please call init()");
        }
        if (sConfig.logcatEnabled) {
            // Log.getStackTraceString returns an empty string for a null Throwable, so messages
            // without an error carry no trace.
            logcatTracer.logWithThread(priority, Thread.currentThread(), System.currentTimeMillis(), tag, msg, Log.getStackTraceString(error));
        }
        if (sConfig.fileEnabled) {
            fileTracer.logWithThread(priority, Thread.currentThread(), System.currentTimeMillis(), tag, msg, Log.getStackTraceString(error));
        }
    }

    /**
     * The file tracer takes its size, interval, per-day and retention limits from the config, with
     * maxFiles fixed at 10 and a suffix built from a dot, linkSuffix and the configured suffix.
     * Calling again replaces both tracers while reusing FileTracer's static thread.
     */
    public static void init2(MyLogConfig2 config) {
        if (config == null) {
            throw new IllegalArgumentException("WTF！MyLogConfig is null");
        }
        if (config.logRootDir == null) {
            throw new IllegalArgumentException("WTF！MyLogConfig.getLogFileRootFolder() is null");
        }
        sConfig = config;
        checkInitialized();
        String linkSuffix = "";
        if (TextUtils.isEmpty("")) {
            linkSuffix = "main";
        }
        FileTracerConfig fileTracerConfig = new FileTracerConfig(sConfig.logRootDir, sConfig.getMaxFilesPerDay(), sConfig.maxFileSize, sConfig.getBufferSize(), "MyLog.FileTracer", sConfig.getFlushIntervalMs(), 10, CommonUtils.appendAll(".", linkSuffix).append(sConfig.getSuffix()).toString(), sConfig.getRetentionMillis());
        fileTracer = new FileTracer(sConfig.levelMask, sConfig.fileEnabled, LogFormatter.INSTANCE, fileTracerConfig);
        logcatTracer = new LogcatTracer(sConfig.levelMask, sConfig.logcatEnabled, sConfig.logcatTag);
        // The root may already exist here, because FileTracer's constructor resolved its first
        // dated file with mkdirs, which also creates missing parents.
        if (!sConfig.logRootDir.exists()) {
            sConfig.logRootDir.mkdirs();
        }
    }
}

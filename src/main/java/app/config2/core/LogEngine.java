package app.config2.core;

import android.content.Context;
import android.os.Handler;

import com.kwai.logger.internal.LogService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.config2.LogConfig;
import app.config2.LogManager;
import app.log.LogcatTracer;
import app.log.MyLog2;
import app.log.MyLogConfig2;

/**
 * Writes LogManager's records: to logcat through the tracer and, once the file logger is set up,
 * to the log files on the work thread. Before init records go to logcat only.
 */
public final class LogEngine {
    public static Context appContext;
    public static LogConfig config;
    public static Handler workHandler;
    public static LogcatTracer tracer;
    /** Log directory handed to LogService; null lets it choose. */
    public static String logDir;

    private static final LogcatTracer DEFAULT_TRACER = new LogcatTracer(63, true, "LogManager");
    private static final Map<String, MyLogConfig2> fileConfigs = new HashMap<>();

    private LogEngine() {
    }

    /** Drops records that the config switches off or masks out; writes the rest. */
    public static void writeRecord(LogManager.LogRecord2 record) {
        if (config != null && (!config.enabled || (record.level & config.logMask) == 0)) {
            return;
        }
        String args = record.argsToString();
        LogcatTracer logcat = tracer != null ? tracer : DEFAULT_TRACER;
        Thread thread = Thread.currentThread();
        logcat.logWithThread(record.level, thread, record.createdTime, record.tag, record.message, args);
        if (workHandler != null && MyLog2.fileTracer != null) {
            workHandler.post(() -> MyLog2.fileTracer.logWithThread(record.level, thread, record.createdTime, record.tag, record.message, args));
        }
    }

    /**
     * The file logger settings of one channel and app: files go to "<channel>_<appName>" under
     * LogService's directory (or the app's files dir before LogService is set up). One instance per
     * pair, so callers share and adjust it.
     */
    public static synchronized MyLogConfig2 fileLogConfig(String channel, String appName, int logMask) {
        String key = channel + "_" + appName;
        MyLogConfig2 fileConfig = fileConfigs.get(key);
        if (fileConfig == null) {
            File root = LogService.logDir != null ? LogService.logDir : new File(appContext.getFilesDir(), "obiwan");
            fileConfig = new MyLogConfig2(new File(root, key), appName);
            fileConfig.setLevelMask(logMask);
            fileConfigs.put(key, fileConfig);
        }
        return fileConfig;
    }
}

/*
 * Every level method checks its own switch and then goes through write. write adds the
 * process-name prefix and any stack trace for logcat, and afterwards hands the untouched arguments
 * to the logger from init. Before init, or with a null logger, lines reach logcat only.
 */
package com.kwai.chat.components.mylogger;

import android.content.Context;
import android.util.Log;

/**
 * Log of the message SDK. Lines go to the logger given to init (the file logger) and to logcat;
 * verbose, debug and info lines only when debug logging is on, warnings and errors while their
 * switches are on.
 */
public final class MyLog {

    /** Where init sends the lines (the file logger). */
    public interface Logger {
        void log(int priority, String tag, String msg, Throwable tr);
    }

    private static final String DEFAULT_TAG = "MyLog";

    /**
     * These fields are volatile so that a logger or switch changed on one thread is seen by
     * logging threads without locking.
     */
    private static volatile Logger logger;
    private static volatile String processName = "";
    private static volatile boolean debugEnabled = false;
    private static volatile boolean warnEnabled = true;
    private static volatile boolean errorEnabled = true;

    private MyLog() {
    }

    public static void init(Logger fileLogger, String process, Context context) {
        logger = fileLogger;
        // A null process is stored as "", so write's isEmpty test needs no null check.
        processName = process == null ? "" : process;
    }

    public static void setEnableDebugLog(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setEnableWarnLog(boolean enabled) {
        warnEnabled = enabled;
    }

    public static void setEnableErrorLog(boolean enabled) {
        errorEnabled = enabled;
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (debugEnabled) {
            write(Log.VERBOSE, tag, msg, null);
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            write(Log.DEBUG, tag, msg, null);
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (debugEnabled) {
            write(Log.INFO, tag, msg, null);
        }
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg, null);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, Throwable tr) {
        w(tag, "", tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (warnEnabled) {
            write(Log.WARN, tag, msg, tr);
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg, null);
    }

    public static void e(Throwable tr) {
        e(DEFAULT_TAG, "", tr);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, Throwable tr) {
        e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (errorEnabled) {
            write(Log.ERROR, tag, msg, tr);
        }
    }

    private static void write(int priority, String tag, String msg, Throwable tr) {
        // With processName "im" and msg "sent", logcat gets "[im] sent". A null msg prints as
        // "null" either way.
        String line = processName.isEmpty() ? String.valueOf(msg) : "[" + processName + "] " + msg;
        if (tr != null) {
            line = line + '\n' + Log.getStackTraceString(tr);
        }
        // A null tag falls back to DEFAULT_TAG for logcat only. The Logger below gets the original
        // tag and msg, without the prefix or the stack trace.
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, line);
        // The logger is read once into a local, so a concurrent init cannot change it between the
        // null check and the call.
        Logger current = logger;
        if (current != null) {
            current.log(priority, tag, msg, tr);
        }
    }
}

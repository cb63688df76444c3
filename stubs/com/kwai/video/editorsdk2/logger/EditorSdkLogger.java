// Stand-in for the native editor engine's log front: lines go to the installed
// EditorSdkDebugLogger, or to android.util.Log when none is installed.
package com.kwai.video.editorsdk2.logger;

import android.util.Log;

public final class EditorSdkLogger {
    private static final String DEFAULT_TAG = "EditorSdk2";
    private static volatile EditorSdkDebugLogger debugLogger;

    private EditorSdkLogger() {
    }

    public static void setDebugLogger(EditorSdkDebugLogger logger) {
        debugLogger = logger;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        EditorSdkDebugLogger l = debugLogger;
        if (l != null) l.d(tag, msg, null); else Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        EditorSdkDebugLogger l = debugLogger;
        if (l != null) l.i(tag, msg, null); else Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        EditorSdkDebugLogger l = debugLogger;
        if (l != null) l.w(tag, msg, null); else Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        EditorSdkDebugLogger l = debugLogger;
        if (l != null) l.e(tag, msg, throwable); else Log.e(tag, msg, throwable);
    }
}

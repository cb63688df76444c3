/*
 * All five methods go through the one static listener, so setting it changes every caller at once.
 * Without it, debug maps to Log.i, warn to Log.w and both error forms to Log.e.
 */
package app.prefetch;

import android.util.Log;

/**
 * Sends logs to the listener when one is set, else to android Log.
 */
public class PrefetchLog {

    public static LogListener listener;

    public static void debug(String tag, String str){
        if (listener != null) {
            listener.info(tag, str);
            String message = tag + ": " + str;
        } else {
            Log.i(tag, str);
        }
    }

    /**
     * Unlike the other methods, info has no fallback, so with no listener set the line is dropped.
     */
    public static void info(String tag, String str){
        if (listener != null) {
            listener.info(tag, str);
            String message = tag + ": " + str;
        }
    }

    /**
     * A listener receives warnings through info, the same call that debug uses.
     */
    public static void warn(String tag, String str){
        if (listener != null) {
            listener.info(tag, str);
            String message = tag + ": " + str;
        } else {
            Log.w(tag, str);
        }
    }

    public static void error(String tag, String str, Throwable e){
        if (listener != null) {
            listener.error(tag, str, e);
        } else {
            Log.e(tag, str, e);
        }
    }

    public static void error(String tag, String str){
        if (listener != null) {
            listener.error(tag, str, null);
        } else {
            Log.e(tag, str);
        }
    }
}

/*
 * Sends log records to Android logcat under one tag: priority 4 goes to info, 8 to warning, and 16
 * and 32 to error. A non-empty thread name becomes a bracketed prefix, and a colon and newline
 * precede a non-empty stack trace.
 */
package app.log;

import app.util6.CommonUtils;

import android.text.TextUtils;
import android.util.Log;

public final class LogcatTracer extends Logger {
    public String mTag = "LogcatTracer";

    public LogcatTracer(int levelMask, boolean enabled, String tag) {
        // The superclass starts with all levels enabled; level and enabled are then replaced by
        // the arguments, and a null tag keeps the default.
        super(63, true, LogFormatter.INSTANCE);
        this.level = levelMask;
        this.enabled = enabled;
        if (tag != null) {
            this.mTag = tag;
        }
    }

    @Override // app.log.Logger
    public void emit(int priority, String tag, long timestamp, long threadId, String threadName, String message, String stackTrace) {
        String threadDesc = "";
        if (!TextUtils.isEmpty(threadName)) {
            threadDesc = CommonUtils.concatValues("[", threadName, "]");
        }
        String stackDesc = TextUtils.isEmpty(stackTrace) ? "" : ":\n";
        switch (priority) {
            case 1:
                String out = threadDesc + message + stackDesc + stackTrace;
                return;
            case 2:
                String out2 = threadDesc + message + stackDesc + stackTrace;
                return;
            case 4:
                Log.i(this.mTag, threadDesc + message + stackDesc + stackTrace);
                return;
            case 8:
                Log.w(this.mTag, threadDesc + message + stackDesc + stackTrace);
                return;
            case 16:
                Log.e(this.mTag, threadDesc + message + stackDesc + stackTrace);
                return;
            case 32:
                Log.e(this.mTag, threadDesc + message + stackDesc + stackTrace);
                return;
            default:
                return;
        }
    }
}

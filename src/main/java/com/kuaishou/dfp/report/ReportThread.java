/*
 * Starts one background HandlerThread when the class loads and shares its looper through static
 * helpers. ReportManager builds its handler on it, and other code can post immediate or delayed
 * tasks. After quitThread the looper stops, so tasks posted later do not run.
 */
package com.kuaishou.dfp.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ReportThread {
    public static final ReportThread instance = new ReportThread();
    /**
     * Priority 10 equals Process.THREAD_PRIORITY_BACKGROUND.
     */
    public HandlerThread thread = new HandlerThread("ks_rpp", 10);
    public Handler handler;

    public ReportThread() {
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    public static synchronized boolean postTask(Runnable task) {
        return instance.handler.post(task);
    }

    public static Looper getLooper() {
        return instance.handler.getLooper();
    }

    public static synchronized boolean postTaskDelayed(Runnable task, long delay) {
        return instance.handler.postDelayed(task, delay);
    }

    public static synchronized void quitThread() {
        instance.handler.getLooper().quit();
    }
}

package com.kwai.chat.components.clogic.async;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the IM components' background jobs: urgent tasks at once on a shared pool, scheduled ones
 * after a delay on one background thread, where they can be taken back before they run.
 */
public class AsyncTaskManager {
    public static final java.util.concurrent.ExecutorService URGENT =
            java.util.concurrent.Executors.newCachedThreadPool();
    public static Handler sScheduler;

    public static synchronized Handler scheduler() {
        if (sScheduler == null) {
            HandlerThread thread = new HandlerThread("async_task_schedule");
            thread.start();
            sScheduler = new Handler(thread.getLooper());
        }
        return sScheduler;
    }

    public static void submitUrgentTask(Runnable task) {
        URGENT.execute(task);
    }

    public static void schedule(Runnable task, long delayMillis) {
        scheduler().postDelayed(task, delayMillis);
    }

    public static void removeScheduleRunnable(Runnable task) {
        scheduler().removeCallbacks(task);
    }

    /** A task for schedule(): its work is in scheduledRun, so the same object can be taken back and scheduled again. */
    public abstract static class MyScheduledRunnable implements Runnable {
        public abstract void scheduledRun();

        @Override
        public final void run() {
            scheduledRun();
        }
    }
}

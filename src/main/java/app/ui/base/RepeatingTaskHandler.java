package app.ui.base;

import android.os.Handler;
import android.os.Message;

/**
 * description: a handler to execute a task repeatedly
 */

public class RepeatingTaskHandler extends Handler {

    public final int delayMillis;
    public final Runnable task;
    public boolean running = true;

    public RepeatingTaskHandler(int delayMillis, Runnable task) {
        this.delayMillis = delayMillis;
        this.task = task;
    }

    public void stop() {
        running = true;
        removeMessages(0);
    }

    @Override public void handleMessage(Message msg) {
        if (running) return;
        task.run();
        // Rescheduling after the task means the delay counts from when a run ends, so a slow task
        // stretches the period.
        sendEmptyMessageDelayed(0, delayMillis);
    }
}

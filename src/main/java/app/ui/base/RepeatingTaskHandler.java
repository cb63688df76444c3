/*
 * Handler that runs the task on each message 0 and posts the next message 0 delayMillis later,
 * forming a loop; stop sets the flag and drops any pending message.
 */
package app.ui.base;

import android.os.Handler;
import android.os.Message;

/**
 * description: a handler to execute a task repeatedly
 */

public class RepeatingTaskHandler extends Handler {

    public final int delayMillis;
    public final Runnable task;
    public boolean stopped = true;

    public RepeatingTaskHandler(int delayMillis, Runnable task) {
        this.delayMillis = delayMillis;
        this.task = task;
    }

    public void stop() {
        stopped = true;
        removeMessages(0);
    }

    @Override public void handleMessage(Message msg) {
        // A message delivered after stop runs nothing and posts no successor, which ends the loop.
        if (stopped) return;
        task.run();
        sendEmptyMessageDelayed(0, delayMillis);
    }
}

/*
 * Holds runnables posted from any thread in a lock-free FIFO and runs them in order when drain is
 * called.
 */
package app.video;

import android.util.Log;

import app.util6.CommonUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskQueue {

    public ConcurrentLinkedQueue<Runnable> tasks = null;


    public TaskQueue() {
        tasks = new ConcurrentLinkedQueue<>();
    }


    public void drain() {
        try {
            Runnable runnable = null;
            while ((runnable = tasks.poll()) != null) {
                runnable.run();
            }

        } catch (Throwable e) {
            // A throwing task ends the drain and is logged; later tasks stay queued for the next
            // drain.
            Log.e("libCGE_java", CommonUtils.createBuilder("SimpleQueueHelper:").append(e.getMessage()).toString());
        }

    }

}

// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: TaskScheduler.
package lib.push.core;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The push client's one background thread for delayed and repeated work. */
public class TaskScheduler {
    private static TaskScheduler instance;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized TaskScheduler get(Context context) {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }
}

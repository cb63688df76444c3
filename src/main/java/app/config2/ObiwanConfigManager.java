package app.config2;

import android.text.TextUtils;

import com.kwai.logger.model.ObiwanConfig;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config2.core.ObiwanTaskListener;

/**
 * Runs the upload tasks of the obiwan config one at a time: each task id is run once, and the next
 * task starts only after notifyEnd for the running one.
 */
public class ObiwanConfigManager {
    public static class Holder {
        public static final ObiwanConfigManager instance = new ObiwanConfigManager();
    }

    public final List<ObiwanTaskListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> seenTaskIds = new HashSet<>();
    private final ArrayDeque<ObiwanConfig.Task> pending = new ArrayDeque<>();
    private boolean running;

    /** Queues the config's tasks that were not seen before and starts one if none runs. */
    public synchronized void onConfigChanged(ObiwanConfig config) {
        if (config == null || config.tasks == null) {
            return;
        }
        for (ObiwanConfig.Task task : config.tasks) {
            if (task != null && !TextUtils.isEmpty(task.taskId) && seenTaskIds.add(task.taskId)) {
                pending.add(task);
            }
        }
        dispatchNext();
    }

    public synchronized void notifyStart() {
        running = true;
    }

    public synchronized void notifyEnd() {
        running = false;
        dispatchNext();
    }

    private void dispatchNext() {
        if (running || pending.isEmpty()) {
            return;
        }
        ObiwanConfig.Task task = pending.poll();
        for (ObiwanTaskListener listener : listeners) {
            listener.onTask(task);
        }
    }
}

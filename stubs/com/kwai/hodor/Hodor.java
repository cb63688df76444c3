// Stand-in for the vendor download scheduler (Hodor, native, not served by any registry): it runs
// preload tasks by cache key through the stand-in media cache's offline task and cancels them by
// key.
package com.kwai.hodor;

import android.content.Context;

import com.kwai.cache.OfflineCacheVodTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Hodor {
    private static final Hodor INSTANCE = new Hodor();

    private final Map<String, OfflineCacheVodTask> tasks = new ConcurrentHashMap<>();

    public static Hodor instance() {
        return INSTANCE;
    }

    /** Starts fetching the first bytes of url under key; the listener hears when it stops. */
    public IHodorTask submitPreloadTask(Context context, String url, final String key, long bytes,
                                        final OfflineCacheVodTask.Listener listener) {
        OfflineCacheVodTask task = new OfflineCacheVodTask(context, url, key, bytes, info -> {
            tasks.remove(key);
            listener.onTaskStopped(info);
        });
        tasks.put(key, task);
        task.start();
        return () -> key;
    }

    /** Cancels the task running under key; the type selects the task kind (0: preload). */
    public void cancelTaskByKey(String key, int type) {
        OfflineCacheVodTask task = key == null ? null : tasks.remove(key);
        if (task != null) {
            task.cancel();
        }
    }
}

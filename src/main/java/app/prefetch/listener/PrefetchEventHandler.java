package app.prefetch.listener;

import android.util.SparseArray;

import app.prefetch.CacheStats;
import app.prefetch.PrefetchListener;
import app.prefetch.PrefetchLog;

/**
 * The prefetcher's listener: logs each finished task and keeps the last status of each source id
 * (1 fetched, 2 cancelled, 3 failed).
 */
public class PrefetchEventHandler implements PrefetchListener {
    public final SparseArray<Integer> statuses = new SparseArray<>();

    /** A batch of source id to status, on the main thread. */
    public void onResults(SparseArray results) {
        for (int i = 0; i < results.size(); i++) {
            statuses.put(results.keyAt(i), (Integer) results.valueAt(i));
        }
    }

    public void onTaskCompleted(String tag, int id, String url, int code, int taskIndex,
                                int prefetchType, CacheStats stats) {
        PrefetchLog.debug("KSPrefetcher", String.format("%s task %d (#%d, type %d) stopped with %d: %s",
                tag, id, taskIndex, prefetchType, code, url));
    }
}

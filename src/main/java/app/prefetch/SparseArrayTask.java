/*
 * Runnable that hands a SparseArray of results to the listener of the prefetcher enclosing its
 * dispatcher, cast to PrefetchEventHandler. If no listener is set when it runs, the results are
 * dropped.
 */
package app.prefetch;

import android.util.SparseArray;

import app.prefetch.listener.PrefetchEventHandler;

public class SparseArrayTask implements Runnable {
    public final SparseArray results;
    public final BasePrefetcher.Dispatcher owner;

    public SparseArrayTask(BasePrefetcher.Dispatcher dispatcher, SparseArray sparseArray) {
        owner = dispatcher;
        results = sparseArray;
    }

    @Override
    public void run() {
        // outer is the prefetcher that encloses the dispatcher
        PrefetchListener listener = owner.outer.prefetchListener;
        if (listener != null) {
            ((PrefetchEventHandler) listener).onResults(results);
        }
    }
}

/*
 * Receives the player's QoS result when a prefetch task's player is released asynchronously and
 * reports the task's outcome to the task's listener as a PrefetchEventHandler. It logs the release
 * on every call, whether or not anything was reported.
 */
package app.prefetch;

import app.player.core.PlayerQosListener;
import app.prefetch.listener.PrefetchEventHandler;

import com.kwai.player.qos.KwaiPlayerResultQos;

public class PrefetchResultCallback implements PlayerQosListener {

    public final PrefetchTask task;
    public final String tag;
    public final int id;

    public PrefetchResultCallback(PrefetchTask task, String tag, int id) {
        this.task = task;
        this.tag = tag;
        this.id = id;
    }

    @Override
    public void onQosResult(KwaiPlayerResultQos result) {
        // listenerRef is set only for prefetch type 1 tasks, so other tasks skip the report, and a
        // cleared weak reference or a null callbackInfo skips it too.
        final PrefetchListener listener = task.listenerRef != null ? task.listenerRef.get() : null;
        if (listener != null && task.callbackInfo != null) {
            String url = task.callbackInfo.currentUri;
            int code = task.callbackInfo.stopReason;
            // Stop reasons 1 and 2 pass through and any other value becomes 3; for example, a
            // stopReason of 0 is reported as 3.
            if (code == 1) {
                code = 1;
            } else if (code == 2) {
                code = 2;
            } else {
                code = 3;
            }

            int taskIndex = task.index;
            int prefetchType = task.getPrefetchType();
            CacheStats stats = CacheStats.fromCallback(task.callbackInfo, 0);

            ((PrefetchEventHandler) listener).onTaskCompleted(this.tag, this.id, url,
                    code, taskIndex, prefetchType, stats);
        }

        PrefetchLog.debug("KSPrefetcher", String.format("%s,player has been release", tag));
    }
}

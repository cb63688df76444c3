/*
 * Updates VideoPlayer.reachedEnd on every cache progress event: true once the cached amount
 * reaches or passes the total, false otherwise.
 */
package app.player;

import app.cache.listener.CacheListenerAdapter;
import app.cache.core.CacheReceipt;

public class ReachedEndListener extends CacheListenerAdapter {
    public final VideoPlayer player;

    public ReachedEndListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgress(CacheReceipt receipt) {
        super.onProgress(receipt);
        player.reachedEnd = receipt.current >= receipt.total;
    }
}

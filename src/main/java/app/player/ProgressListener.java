/*
 * Turns cache download progress into a percentage for VideoPlayer.dispatchProgress, keeping the
 * highest fraction seen so the value never goes backwards. Completion always reports 100.
 */
package app.player;

import app.cache.listener.CacheListenerAdapter;
import app.cache.core.CacheReceipt;

public class ProgressListener extends CacheListenerAdapter {

    public final VideoPlayer player;

    public ProgressListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompleted(CacheReceipt receipt) {
        player.dispatchProgress(100);
    }

    @Override
    public void onProgress(CacheReceipt receipt) {
        super.onProgress(receipt);
        // For example, 30 of 120 units cached gives 0.25, which is dispatched as 25.
        double progress = ((double) receipt.current / (double) receipt.total);
        if (player.maxProgress < progress) {
            player.maxProgress = progress;
        }
        player.dispatchProgress((int) (player.maxProgress * 100));
    }
}

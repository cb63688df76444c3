/*
 * Listens to cache events for the playing video and asks the presenter to preload the next one
 * when caching starts, completes, or passes a threshold.
 */
package app.video.stream.preload

import app.cache.listener.CacheListenerAdapter
import app.video.stream.preload.VideoPreloadPresenter.Companion.preloadNextVideo
import com.braderia.drabelia.bean.VideoPreloadConfig
import app.cache.core.CacheReceipt

class PreloadPlayerListener(val presenter: VideoPreloadPresenter, val preloadConfig: VideoPreloadConfig) : CacheListenerAdapter() {
    override fun onStart(receipt: CacheReceipt) {
        preloadNextVideo(presenter)
    }

    override fun onCompleted(receipt: CacheReceipt) {
        preloadNextVideo(presenter)
    }

    override fun onProgress(receipt: CacheReceipt) {
        super.onProgress(receipt)
        val loaded = receipt.current
        val total = receipt.total
        // Fires once a nonempty download is fully cached or loaded exceeds playerLoadThreshold;
        // current 0 with total 0 fails the first test.
        if ((loaded > 0 && loaded == total) || loaded > preloadConfig.playerLoadThreshold) {
            preloadNextVideo(presenter)
        }
    }
}

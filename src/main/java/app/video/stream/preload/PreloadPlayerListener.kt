package app.video.stream.preload

import app.cache.listener.CacheListenerAdapter
import app.video.stream.preload.VideoPreloadPresenter.Companion.preloadNextVideo
import com.braderia.drabelia.bean.VideoPreloadConfig
import media.cache.CacheReceipt

/**
 * Calls preloadNextVideo on start, prepare and progress; repeats are dropped by its isPreloading
 * guard.
 */
class PreloadPlayerListener(val presenter: VideoPreloadPresenter, val preloadConfig: VideoPreloadConfig) : CacheListenerAdapter() {
    override fun onPlayerStart(receipt: CacheReceipt) {
        preloadNextVideo(presenter)
    }

    override fun onPlayerPrepared(receipt: CacheReceipt) {
        preloadNextVideo(presenter)
    }

    override fun onPlayerProgress(receipt: CacheReceipt) {
        super.onPlayerProgress(receipt)
        val loaded = receipt.downloadedSize
        val total = receipt.totalSize
        // loaded > 0 keeps a 0 of 0 receipt from counting as complete. With a threshold of 500000,
        // loaded 600000 of 2000000 triggers.
        if ((loaded > 0 && loaded == total) || loaded > preloadConfig.playerLoadThreshold) {
            preloadNextVideo(presenter)
        }
    }
}

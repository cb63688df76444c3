/*
 * Coordinates preloading of the next video in the stream. On first bind it attaches a cache
 * listener and a player listener to the shared player. The cache listener calls preloadNextVideo,
 * which sets isPreloading before starting a preload, and the player listener clears it when a new
 * source is set or an error occurs.
 */
package app.video.stream.preload

import android.annotation.SuppressLint
import app.detail.stream.VideoStreamPresenter
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.player.PlayerModule
import app.player.log.PlayerPreloadManager
import app.recycler.ItemViewHolder
import app.util2.ConfigPreferences
import app.video.stream.VideoStreamFragment

@SuppressLint("LongLogTag")
class VideoPreloadPresenter : BaseDetailPresenter() {
    /**
     * Volatile so a write made in one listener callback is visible to reads on any other thread.
     */
    @Volatile
    var isPreloading: Boolean = false

    override fun onBind(model: VideoModel, context: ItemViewHolder.HolderContext) {
        // Listeners are attached only on the first bind, so a rebind does not stack duplicates on
        // the player.
        if (dataBound) return
        "onBind() called with: model = [ ${model.exposureId} ], isBound = [ $dataBound ]"
        this@VideoPreloadPresenter.getStreamContext()?.player?.let { player ->
            player.addCacheListener(PreloadPlayerListener(this, ConfigPreferences.videoPreloadConfig))
            val callback = PreloadPlayerCallbacks(this)
            player.playerListeners.add(callback)
        }
    }

    companion object {
        // Starts preloading the video after the current position, once per bound page
        fun preloadNextVideo(presenter: VideoPreloadPresenter) {
            if (presenter.isPreloading) {
                return
            }
            val context = presenter.context ?: return
            val videoStreamPresenter: VideoStreamPresenter = presenter.getVideoStreamPresenter() ?: return
            if (!presenter.isCurrentVideo()) {
                "preloadNextVideo: current page ${videoStreamPresenter.indexOf(presenter.model)} is not resumed"
                return
            }
            presenter.isPreloading = true
            // Preloading starts at the index after this model, so a model at index 3 preloads from
            // 4, with the fragment's recommendPosition as the third argument.
            PlayerPreloadManager.preload(videoStreamPresenter, videoStreamPresenter.indexOf(presenter.model) + 1, (presenter.createTarget<VideoStreamFragment>()).recommendPosition)
        }
    }
}

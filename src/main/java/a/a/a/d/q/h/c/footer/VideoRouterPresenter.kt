package a.a.a.d.q.h.c.footer

import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.player.control.PlayerListener
import app.recycler.ItemViewHolder

/**
 * Moves an auto-playing stream on: when the current item's video has played to its end, the list
 * scrolls to the next video. Streams opened without auto-play stay on the video.
 */
class VideoRouterPresenter : BaseDetailPresenter() {

    private val completionListener = object : PlayerListener {
        // The player reports the end of playback through pause() (see VideoPlayer.notifyCompletion).
        override fun pause() {
            routeToNext()
        }
    }

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val player = getStreamContext()?.player ?: return
        if (!player.playerListeners.contains(completionListener)) {
            player.playerListeners.add(completionListener)
        }
    }

    private fun routeToNext() {
        val stream = getVideoStreamPresenter() ?: return
        val video = model ?: return
        if (!stream.autoPlay || !stream.isCurrentModel(video)) {
            return
        }
        val next = stream.indexOf(video) + 1
        if (next < stream.itemCount) {
            callerContext?.recyclerView?.smoothScrollToPosition(next)
        }
    }

    override fun onDestroy() {
        getStreamContext()?.player?.playerListeners?.remove(completionListener)
    }
}

/*
 * Plays the bound video on PlayTracker and releases the player when destroyed. loadVideo builds a
 * DataSource from the video id and URL, with the URL as cache key, and passes the view model and a
 * PlayContext holding the video as params. onBind calls loadVideo for each bound item.
 */
package app.videodetail.presenter

import app.model2.VideoModel
import app.player.DataSource
import app.player.PlayContext
import app.player.PlayTracker
import app.player.VideoPlayer
import app.player.controller.BasePlayerController
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

class VideoPlayPresenter : BasePlayerPresenter() {

    fun loadVideo(video: VideoModel) {
        val playContext = PlayContext()
        playContext.videoInfo = video
        val builder = DataSource.Builder(video.videoId.toString(), video.videoUrl)
        builder.cacheKey = video.videoUrl
        builder.params["data"] = model
        builder.params["key_player_context"] = playContext
        val dataSource = builder.build()
        PlayTracker.play(dataSource)
    }

    override fun onBind(detailModel: VideoDetailViewModel, detailContext: VideoDetailContext) {
        super.onBind(detailModel, detailContext)
        loadVideo(detailModel.mVideoModel!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the shared PlayTracker also ends playback for the other presenters that target
        // it.
        PlayTracker.release()
    }

    override fun createListener(): BasePlayerController {
        return object : BasePlayerController() {
            override fun setSize(width: Int, height: Int) {
                super.setSize(width, height)
                // A size change reloads the current video. If no model is bound, the listener's
                // player is released instead.
                if (model != null) {
                    loadVideo(model!!.mVideoModel!!)
                } else {
                    (player as VideoPlayer?)?.release()
                }
            }
        }
    }
}

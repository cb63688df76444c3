/*
 * Starts playback of the bound feed video through PlayTracker when startPlayback is invoked.
 */
package app.feed.list.item

import app.player.DataSource
import app.player.PlayContext
import app.player.PlayTracker
import app.player.autoplay.AbstractPlayerPresenter
import app.model2.VideoModel

class PlayAction : AbstractPlayerPresenter<VideoModel>() {
    override fun startPlayback() {
        val video = model as VideoModel
        val playContext = PlayContext()
        playContext.videoInfo = video
        playContext.libraryCategoryId = "-1"
        // The source is identified by the video id as a string and uses the URL as its cache key,
        // so rows with the same URL share cached data; params carry the model and the PlayContext.
        val source = DataSource.Builder(video.videoId.toString(), video.videoUrl)
            .also {
                it.cacheKey = video.videoUrl
                it.params["data"] = video
                it.params["key_player_context"] = playContext
            }
            .build()
        PlayTracker.play(source)
    }
}

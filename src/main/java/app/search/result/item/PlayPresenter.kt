/*
 * Auto-play child of a result row: it shows the play-start view when created and, when playback
 * starts, hands PlayTracker a data source for the item's video.
 */
package app.search.result.item

import android.view.View
import app.model2.MvTemplate
import app.player.DataSource
import app.player.PlayContext
import app.player.PlayTracker
import app.player.autoplay.AbstractPlayerPresenter

class PlayPresenter : AbstractPlayerPresenter<MvTemplate>() {

    override fun onCreate() {
        super.onCreate()
        playStartView?.visibility = View.VISIBLE
    }

    override fun startPlayback() {
        val item = model as MvTemplate
        val playContext = PlayContext()
        playContext.libraryItem = model as MvTemplate
        val builder = DataSource.Builder(item.id.toString(), item.videoUrl)
        // The video URL is the cache key, so identical URLs use the same cache entry.
        builder.cacheKey = item.videoUrl
        builder.params.put("data", item)
        builder.params.put("key_player_context", playContext)
        val dataSource = builder.build()
        PlayTracker.play(dataSource)
    }
}

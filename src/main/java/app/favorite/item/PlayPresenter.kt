/*
 * Starts preview playback for a favorite template by building a player data source from its id and
 * video URL and handing it to the play tracker.
 */
package app.favorite.item

import app.model2.MvTemplate
import app.player.DataSource
import app.player.PlayContext
import app.player.PlayTracker
import app.player.autoplay.AbstractPlayerPresenter

class PlayPresenter : AbstractPlayerPresenter<MvTemplate>() {

    override fun startPlayback() {
        val template = model as MvTemplate
        val mPlayContext = PlayContext()
        mPlayContext.libraryItem = model as MvTemplate
        val builder = DataSource.Builder(template.id.toString(), template.videoUrl)
        builder.cacheKey = template.videoUrl
        // The template and a play context that carries it travel in params for whatever consumes
        // the data source.
        builder.params["data"] = template
        builder.params["key_player_context"] = mPlayContext
        val dataSource = builder.build()
        PlayTracker.play(dataSource)
    }
}

/*
 * Clears the presenter's preloading flag whenever the player receives a new data source or reports
 * an error, so preloadNextVideo can run again.
 */
package app.video.stream.preload

import app.player.DataSource
import app.player.PlayerModule
import app.player.control.PlayerListener

class PreloadPlayerCallbacks(val presenter: VideoPreloadPresenter) : PlayerListener {
    override fun setDataSource(source: DataSource) {
        presenter.isPreloading = false
    }

    override fun setError(marker: PlayerModule.ModuleMarker, source: DataSource) {
        presenter.isPreloading = false
    }
}

/*
 * Chooses the layouts a list fragment shows for its empty and error load states. Each call reads
 * AppConfig.useNewStyle to pick between the two layout sets.
 */
package app.music.error

import app.AppConfig
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper
import app.playlist.R

class MusicErrorPresenter(fragment: BaseListFragment<*>) : LoadStateHelper(fragment) {
    override fun getEmptyLayoutId() =
        if (AppConfig.useNewStyle) R.layout.item_empty_view else R.layout.music_error

    override fun getErrorLayoutId() =
        if (AppConfig.useNewStyle) R.layout.layout_net_error else R.layout.layout_default_error_tip
}

/*
 * Supplies the single-feed list with one item layout and a CoverCellRegistry presenter for every
 * item, ignoring the view type, and exposes PlayTracker through the adapter's extras.
 */
package app.feed.list.single

import android.view.View
import android.view.ViewGroup
import app.dimens.LayoutIds
import app.model2.MvTemplate
import app.player.PlayTracker
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import app.template.cell.cover.CoverCellRegistry

class TemplateAdapter : PresenterAdapter<MvTemplate>() {

    init {
        // Play tracker is registered under extra key 100
        extras.put(100, PlayTracker)
    }

    override fun createView(viewGroup: ViewGroup, type: Int): View {
        return MiscUtils.inflateChild(viewGroup, LayoutIds.item_home_template_single_feed)
    }

    override fun createPresenter(type: Int): RecyclerPresenter<MvTemplate> {
        // Each call returns a new presenter instance rather than a shared one.
        return CoverCellRegistry()
    }
}

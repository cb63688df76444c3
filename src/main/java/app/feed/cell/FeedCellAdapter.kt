/*
 * Binds a list of MaskOptions items. Every row inflates the item_list_cell layout and gets a fresh
 * FeedCellViewHolder presenter, whatever its view type.
 */
package app.feed.cell

import app.R
import app.feed.cellbinding.FeedCellViewHolder
import app.filter.mask.MaskOptions
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import android.view.View
import android.view.ViewGroup

class FeedCellAdapter : PresenterAdapter<MaskOptions>() {

    override fun createView(parent: ViewGroup?, viewType: Int): View {
        return MiscUtils.inflateChild(parent, R.layout.item_list_cell)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<MaskOptions>? {
        return FeedCellViewHolder()
    }
}

/*
 * Backs the filter list: each cell is inflated from item_list_cell and paired with a new
 * FilterItemViewHolder. viewType is ignored, so all rows share one layout and presenter type.
 */
package a.a.a.b.a1.filterlist

import app.R
import a.a.a.b.a1.filteritem.FilterItemViewHolder
import app.effect.editor.filter.FilterItem
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import android.view.View
import android.view.ViewGroup

class FilterListAdapter : PresenterAdapter<FilterItem>() {
    override fun createPresenter(viewType: Int): RecyclerPresenter<FilterItem> {
        return FilterItemViewHolder()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return MiscUtils.inflateChild(parent, R.layout.item_list_cell)
    }
}

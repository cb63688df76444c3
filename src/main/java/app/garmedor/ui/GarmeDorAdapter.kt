/*
 * Adapter that chooses an item layout by shape and hands each view to a WordItemPresenterGroup
 * built for the same view type.
 */
package app.garmedor.ui

import android.view.View
import android.view.ViewGroup
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import app.resource.id.R
import app.garmedor.model.GarmeDorItem
import app.words.ui.item.WordItemPresenterGroup

class GarmeDorAdapter : PresenterAdapter<GarmeDorItem>() {
    // 1：左右布局，2：上下布局
    override fun getItemViewType(position: Int): Int {
        val garmeDorItem = getItem(position)
        // Equal height and width count as type 1.
        return if (garmeDorItem.height >= garmeDorItem.width)
            1
        else
            2
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        // Any type other than 2 gets the lr layout.
        return if (viewType != 2)
            MiscUtils.inflateChild(parent, R.layout.item_word_effect_lr)
        else
            MiscUtils.inflateChild(parent, R.layout.item_word_effect_tb)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<GarmeDorItem> {
        return WordItemPresenterGroup(viewType)
    }
}

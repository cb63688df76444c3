/*
 * Keeps the row's root view from onCreate and, only for categoryId -1, attaches a long-click
 * listener that offers deletion; other categories get no long-click handler from here.
 */
package app.music.popular.item

import android.view.View
import app.music.model.StatefulMusic
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter

class MusicItemPresenter(
        val categoryId: Long,
        val pageTag: String
) : RecyclerPresenter<StatefulMusic>() {

    lateinit var mItemView: View

    override fun onCreate() {
        mItemView = view
    }

    override fun onBind(model: StatefulMusic, context: HolderContext) {
        if (categoryId == -1L) {
            mItemView.setOnLongClickListener(MusicLongClickListener(this))
        }
    }
}

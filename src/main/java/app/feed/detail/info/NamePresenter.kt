/*
 * Writes the bound template's name into the item's name text view each time the presenter is bound
 * to a model.
 */
package app.feed.detail.info

import android.widget.TextView
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class NamePresenter: RecyclerPresenter<MvTemplate>() {
    private val mNameView by MiscUtils.lazyView<TextView>(this, ViewIds.name_view)

    override fun onBind2(model: MvTemplate, context: ItemViewHolder.HolderContext) {
        mNameView.text = model.name
    }
}

/*
 * Shows the select view when the item is selected. Otherwise it sets the view INVISIBLE, which
 * keeps the view's layout space so the row size stays the same.
 */
package app.subtitle.style.ui

import android.view.View
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.res3.ResourceIds
import app.texteffect.TextEffectItem

class SelectViewHolder : RecyclerPresenter<TextEffectItem>() {
    private val mSelectView: View by MiscUtils.bindView(this, ResourceIds.select_view)

    override fun onBind2(model: TextEffectItem, context: ItemViewHolder.HolderContext) {
        mSelectView.visibility = if (model.isSelected()) View.VISIBLE else View.INVISIBLE
    }
}

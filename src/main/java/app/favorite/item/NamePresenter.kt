/*
 * Shows the bound template's name in the card's name view; the view lookup is lazy and is reused
 * on later binds.
 */
package app.favorite.item

import android.widget.TextView
import app.favorite.ViewIds
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.model2.MvTemplate
import app.profile.album.findViewLazy

class NamePresenter : RecyclerPresenter<Any>() {
    private val nameViewLazy = findViewLazy<TextView>(ViewIds.name_view)

    override fun onBind2(model: Any, contextObject: ItemViewHolder.HolderContext) {
        model as MvTemplate
        contextObject as ItemViewHolder.HolderContext?
        nameView.text = model.name
    }

    private val nameView: TextView
        get() = nameViewLazy.value
}

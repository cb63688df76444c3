/*
 * Binds a result's name into the name text view; the item is cast to MvTemplate, so any other type
 * throws a ClassCastException.
 */
package app.search.result.item

import android.widget.TextView
import app.model2.MvTemplate
import app.profile.album.lazyView
import app.drawable2.ViewIds
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class NamePresenter : RecyclerPresenter<Any>() {

    private val nameView: TextView by lazyView(ViewIds.name_view)

    override fun onBind(item: Any, context: ItemViewHolder.HolderContext) {
        val item = item as MvTemplate
        context as ItemViewHolder.HolderContext
        nameView.text = item.name
    }
}

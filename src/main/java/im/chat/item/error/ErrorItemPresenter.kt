/*
 * Binds a TextItem row by copying its text into the error view. The view is resolved lazily
 * through MiscUtils on first access.
 */
package im.chat.item.error

import android.widget.TextView
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import im.block.item.TextItem
import a.a.a.messages.ViewIds

class ErrorItemPresenter : RecyclerPresenter<TextItem>() {
    private val errorView: TextView by MiscUtils.lazyView(this, ViewIds.error_view)

    override fun onBind2(model: TextItem, context: HolderContext) {
        this.errorView.text = model.text
    }
}

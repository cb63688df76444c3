/*
 * Binds a date row by formatting the item's userId as a yyyy-MM-dd date in the English locale and
 * showing it in the date view, which is looked up lazily.
 */
package im.chat.item.date

import android.widget.TextView
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import im.block.item.UserItem
import java.text.SimpleDateFormat
import java.util.Locale
import a.a.a.messages.ViewIds

class DateItemPresenter : RecyclerPresenter<UserItem>() {
    private val dateView: TextView by MiscUtils.lazyView(this, ViewIds.date_view)

    override fun onBind2(model: UserItem, context: HolderContext) {
        // A new formatter is built on every bind rather than shared, because SimpleDateFormat is
        // not thread-safe.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        this.dateView.text = format.format(model.userId)
    }
}

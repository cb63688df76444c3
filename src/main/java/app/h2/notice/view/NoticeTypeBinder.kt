/*
 * Shows a notice's type label, or hides the label when the type is null or UNKNOWN.
 */
package app.h2.notice.view

import android.view.View
import android.widget.TextView
import a.a.a.messages.ViewIds
import app.notice.model.Notice
import app.notice.model.NoticeType
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils

class NoticeTypeBinder : RecyclerPresenter<Notice>() {
    private val mNotificationTypeView by lazyView<TextView>(ViewIds.notification_type_view)

    override fun onBind2(model: Notice, context: HolderContext) {
        // Copying the value to a local lets the null check smart-cast type.
        val type = model.type
        if (type == null || type == NoticeType.UNKNOWN) {
            mNotificationTypeView.visibility = View.GONE
        } else {
            mNotificationTypeView.visibility = View.VISIBLE
            // trimStart removes leading whitespace from the resolved string.
            mNotificationTypeView.text = ResourceUtils.getString2(type.textId, "").trimStart()
        }
    }
}

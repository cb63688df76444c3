/*
 * Puts the notice's user name into the row's name TextView each time the row is bound.
 */
package app.h2.notice.view

import android.widget.TextView
import a.a.a.messages.ViewIds
import app.notice.model.Notice
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter

class NoticeUserNameBinder: RecyclerPresenter<Notice>() {
    private val mUserNameView by lazyView<TextView>(ViewIds.user_name_view)

    override fun onBind2(model: Notice, context: HolderContext) {
        mUserNameView.text = model.userName
    }

}

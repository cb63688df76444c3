/*
 * Makes a notice row's message button start a chat with the sender, showing login first if needed.
 * NoticeImCallback opens the conversation after login succeeds.
 */
package app.h2.notice.view

import a.a.a.messages.ViewIds
import app.notice.model.Notice
import app.recycler.RecyclerPresenter
import app.profile.album.MiscUtils
import app.user.session.UserManager
import common.ext.showLoginIfNeeded
import android.widget.TextView

class NoticeMessagePresenter : RecyclerPresenter<Notice>() {
    private val messageView: TextView by MiscUtils.lazyView(this, ViewIds.message_view)

    fun sendMessage() {
        // Expects a bound notice; the notice at tap time is captured in the callback.
        val notice = model!!
        UserManager.getInstance().showLoginIfNeeded(createListener<android.app.Activity>()!!,
                "notice im", NoticeImCallback(this, notice))
    }

    override fun onCreate() {
        messageView.setOnClickListener { sendMessage() }
    }
}

/*
 * Shows the chat button only for videos that are not the viewer's own, and opens a conversation
 * with the video's author when it is tapped. checkAccountAndOpenIm goes through showLoginIfNeeded.
 * Only its success callback builds the conversation intent, starts the activity and reports the
 * click; the other callbacks do nothing.
 */
package a.a.a.d.q.h.c.header

import android.view.View
import app.user.session.UserManager
import com.app.mv.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.login.callback.LoginListener
import a.a.a.messages.MessageModule
import a.a.a.messages.MessageModuleImpl
import app.model2.VideoModel
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.analytics2.AnalyticsReporter
import app.service.ServiceLocator
import common.ext.showLoginIfNeeded

class ImPresenter : BaseDetailPresenter() {
    val mImView: View by lazyView(ViewIds.chat_btn)

    fun checkAccountAndOpenIm() {
        // Captures the model at click time, so the login callback uses that video even if the
        // presenter is rebound before login finishes.
        val boundModel = model
        UserManager.getInstance().showLoginIfNeeded(createListener<android.app.Activity>(), "video im", object : LoginListener {
            override fun onStart() {

            }

            override fun onSuccess() {
                // Nothing happens if no model was bound when the click was made.
                val current = boundModel ?: return
                val messageModule = ServiceLocator.get(MessageModule::class.java)
                // The author of the clicked video becomes the conversation partner.
                val intent = (messageModule as MessageModuleImpl).createConversationIntent(androidContext, current.user)
                androidContext.startActivity(intent)
                AnalyticsReporter.reportClickMessage(current)
            }

            override fun onToken(token: String) {

            }

            override fun onError(error: Throwable) {

            }
        })
    }

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // Own videos hide the button and get no click listener.
        if (isOwnVideo()) {
            mImView.visibility = View.GONE

        } else {
            mImView.visibility = View.VISIBLE
            mImView.setOnClickListener(ImClickListener(this))
        }
    }
}

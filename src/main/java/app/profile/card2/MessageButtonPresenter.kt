/*
 * Shows the message button on a profile and opens a chat with that user on tap, letting at most
 * one tap per second through. Each tap first posts an IM trigger to RateManager. If the viewer
 * blocks the user, a toast is shown instead. Otherwise the flow goes through showLoginIfNeeded.
 * Only its onSuccess callback opens the conversation and logs the click; the start, token and
 * error callbacks do nothing.
 */
package app.profile.card2

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import app.mvp.presenter.Presenter
import app.model2.UserProfile
import app.page.ActionType
import app.profile.ResourceIds
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.profile.card.ProfileParams
import app.login.callback.LoginListener
import app.user.session.UserManager
import a.a.a.rate.manager.RateManager
import a.a.a.messages.MessageModule
import a.a.a.messages.MessageModuleImpl
import app.service.ServiceLocator
import com.jakewharton.rxbinding3.view.clicks
import common.ext.showLoginIfNeeded
import java.util.concurrent.TimeUnit

class MessageButtonPresenter : Presenter<UserProfile, ProfileParams>() {
    private val mImView by MiscUtils.bindView<TextView>(this, ViewIds.im_button)
    override fun onCreate() {
        mImView.visibility = View.VISIBLE
        mImView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { openChat() }
    }

    @SuppressLint("CheckResult")
    private fun openChat() {
        // Posted before the block and login checks, so refused or abandoned attempts still count
        // as triggers.
        RateManager.postTrigger(ActionType.IM)
        val userModel = model!!
        // Only the viewer's own block is checked here; being blocked by the user does not stop the
        // flow.
        if (userModel.isBlockingUser) {
            MiscUtils.showResToast(ResourceIds.im_message_user_i_block_user_error_tip)
            return
        }
        val loginManger = UserManager.getInstance()
        loginManger
                .showLoginIfNeeded(
                        context!!.user!!.activity!!,
                        "profile im",
                        object : LoginListener {
                            override fun onStart() {}
                            override fun onSuccess() {
                                val intent = (ServiceLocator.get(MessageModule::class.java) as MessageModuleImpl)
                                        .createConversationIntent(androidContext, model!!)
                                androidContext.startActivity(intent)
                                val map = mapOf(
                                        "page" to "profile",
                                        "targetId" to model!!.id)
                                Analytics.logClick("Click", "ClickMessageBtn", map)
                            }

                            override fun onToken(accessToken: String?) {}
                            override fun onError(e: Throwable?) {}
                        })
    }
}

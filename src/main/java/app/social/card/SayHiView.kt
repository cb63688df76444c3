/*
 * Presents a card's say-hi button. Each bind resets the logged-in flag and shows the button only
 * when the caller context marks it visible. A click runs a login check and then an age check, and
 * on success SayHiLoginCallback logs the click and calls startChat.
 */
package app.social.card

import android.view.View
import app.BaseActivity
import a.a.a.messages.MessageModule
import a.a.a.messages.MessageModuleImpl
import app.page.ActionType
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import a.a.a.rate.manager.RateManager
import app.service.ServiceLocator
import app.social.R
import app.social.checker.AgeChecker
import app.social.checker.LoginChecker
import app.social.checker.base.UserChecker
import app.social.model.SocialWork

class SayHiView : Presenter<SocialWork, CallerContext>() {
    private val hiView by lazyView<View>(R.id.hi_view)
    /**
     * Set by SayHiLoginCallback after the first successful repository say-hi, and cleared on each
     * bind so a rebound card starts over.
     */
    var loggedIn = false

    override fun onBind2(model: SocialWork, context: CallerContext) {
        loggedIn = false
        if (context.visible) {
            hiView.visibility = View.VISIBLE
        } else {
            hiView.visibility = View.GONE
        }
    }

    override fun onCreate() {
        hiView.setOnClickListener {
            val caller = callerContext
            // Clicks do nothing until the caller allows clicks and a model is bound, or when the
            // host is not a BaseActivity.
            if (caller != null && caller.clickable && model != null) {
                RateManager.postTrigger(ActionType.IM)
                val work = model!!
                val activity = callerContext!!.fragment.activity as? BaseActivity
                if (activity != null) {
                    UserChecker.create(activity).apply {
                        checkers.add(LoginChecker(activity, R.string.say_hi_after_login_notice))
                        checkers.add(AgeChecker(activity))
                    }.check(SayHiLoginCallback(this@SayHiView, work))
                }
            }
        }
    }

    fun startChat(model: SocialWork) {
        val messageModule = ServiceLocator.get(MessageModule::class.java)
        // The registered MessageModule must be a MessageModuleImpl, or the cast throws.
        val intent = (messageModule as MessageModuleImpl).createConversationIntent(androidContext, model.user)
        androidContext.startActivity(intent)
    }

}

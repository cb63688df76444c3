/*
 * Like button presenter. Each bind sets the button's visibility from the context's visible flag. A
 * tap is ignored unless a clickable context and a model are bound. It then runs a login check, and
 * on success LoginCallback likes the card.
 */
package app.social.card

import android.view.View
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.social.R
import app.social.checker.LoginChecker
import app.social.checker.base.UserChecker
import app.social.model.SocialWork

class LikeViewPresenter : Presenter<SocialWork, CallerContext>() {

    private val likeView: View by MiscUtils.lazyView(this, R.id.like_view)

    override fun onBind(model: SocialWork, callerContext: CallerContext) {
        if (callerContext.visible) {
            likeView.visibility = View.VISIBLE
        } else {
            likeView.visibility = View.GONE
        }
    }

    override fun onCreate() {
        likeView.setOnClickListener {
            if (callerContext == null || !callerContext!!.clickable || this.model == null) return@setOnClickListener

            // The context and card are copied into locals so the callback keeps them even if the
            // presenter is rebound later.
            val callerContext = this.callerContext!!
            val card = model!!
            // Nothing happens if the fragment has no activity.
            callerContext.fragment.activity?.apply {
                val checker = UserChecker.create(callerContext.fragment)
                checker.checkers.add(LoginChecker(this, R.string.login_desc))
                checker.check(LoginCallback(callerContext, card))
            }

        }

    }
}

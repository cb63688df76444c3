/*
 * Close button presenter. Each bind shows or hides the button from the context's visible flag. A
 * tap dismisses the card, but only when a context is present, that context is clickable, and a
 * model is bound.
 */
package app.social.card

import android.view.View
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.social.R
import app.social.interact.SwipeAnimator
import app.social.model.SocialWork
import app.social.report.VideoEventReporter

class CloseViewPresenter : Presenter<SocialWork, CallerContext>() {

    private val closeView: View by MiscUtils.lazyView(this, R.id.close_view)

    override fun onBind(model: SocialWork, callerContext: CallerContext) {
        if (callerContext.visible) {
            closeView.visibility = View.VISIBLE
        } else {
            closeView.visibility = View.GONE
        }
    }

    override fun onCreate() {
        closeView.setOnClickListener {
            if (callerContext == null || !callerContext!!.clickable || this.model == null) return@setOnClickListener
            dismissCard()
        }
    }

    /**
     * Needs a non-null callerContext and model. The click guard ensures both before calling this.
     * It animates the swipe with true and reports moving to the next card.
     */
    fun dismissCard() {
        SwipeAnimator.animateSwipe(callerContext!!.fragment, true)
        VideoEventReporter
            .reportEnterNext(model!!, true)
    }

}

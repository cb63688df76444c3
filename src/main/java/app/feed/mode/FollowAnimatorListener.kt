/*
 * Clears FollowPresenter.followAnimator when the follow fade ends or is cancelled, so the
 * presenter's click handler starts accepting clicks again.
 */
package app.feed.mode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class FollowAnimatorListener(private val followPresenter: FollowPresenter) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        followPresenter.followAnimator=null
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        followPresenter.followAnimator=null
    }
}

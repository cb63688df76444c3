/*
 * Clears the presenter's followAnimator when the follow animation ends or is cancelled, so
 * FollowPresenter accepts the next follow click again.
 */
package a.a.a.d.q.h.c.header

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class FollowAnimatorListener(val presenter: FollowPresenter) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        presenter.followAnimator = null
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        presenter.followAnimator = null
    }
}

package app.feed.mode

import android.animation.ValueAnimator

class FollowAnimatorUpdateListener(private val followPresenter: FollowPresenter) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v: Int = animation.getAnimatedValue() as Int
        // Keeps the icon opaque at first, then fades it out until the animation ends
        if (1 > v || 299 < v) {
            // From 300 to 800 alpha falls linearly: 300 gives 1.0, 550 gives 0.5, 800 gives 0.
            followPresenter.followView.alpha = (800 - v) / 500.0f
        } else {
            followPresenter.followView.alpha = 1f
        }
    }
}

/*
 * Fades the follow button while the follow animation runs, setting its alpha from the animated int
 * value.
 */
package a.a.a.d.q.h.c.header

import android.animation.ValueAnimator

class FollowAnimatorUpdateListener(val presenter: FollowPresenter) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        // Values from 1 to 299 keep the button opaque. Outside that range alpha is (800 -
        // progress) / 500, so 300 gives 1.0, 550 gives 0.5 and 800 gives 0.
        if (ANIM_ALPHA_MIN_PRO > progress ||
            ANIM_ALPHA_MAX_PRO < progress) {
            presenter.mFollowView.alpha = (TOTAL_TIME - progress) / FADE_DURATION.toFloat()
        } else {
            presenter.mFollowView.alpha = 1f
        }
    }

    companion object {
        private const val TOTAL_TIME = 800
        private const val FADE_DURATION = 500
        private const val ANIM_ALPHA_MIN_PRO = 1
        private const val ANIM_ALPHA_MAX_PRO = 299
    }
}

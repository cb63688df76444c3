/*
 * Drives the rating guide after its intro: each time the guide sequence ends, it acts on the
 * fragment's animationStep and then advances it. On the first end it replays the sequence; on the
 * second it hands over to the auto-fill timer and the shadow fade.
 */
package a.a.a.rate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.util4.MainHandler

class RateAnimatorListener(
        val fragment: RateDialogFragment,
        val animatorSet: AnimatorSet,
        val alphaAnimator: ObjectAnimator
) : AnimatorListenerAdapter() {

    // The guide sequence plays twice; after the second run the guide is hidden
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        when (fragment.animationStep) {
            1 -> {
                // Restarting before the step is bumped works because the replay's end arrives
                // later, when the step already reads 2.
                animatorSet.start()
            }

            2 -> {
                fragment.guideView?.setVisibility(View.INVISIBLE)
                fragment.clickBgView?.setVisibility(View.GONE)

                if (!fragment.ratingCompleted) {
                    // ratingCompleted is checked again after the 200 ms delay because a star tap
                    // may land meanwhile; the shadow fade starts either way.
                    MainHandler.handler.postDelayed({
                        if (!fragment.ratingCompleted) {
                            fragment.submitButton?.setEnabled(true)
                            fragment.countDownTimer = RateCountDownTimer(fragment, 600, 100)
                            fragment.countDownTimer!!.start()
                        }

                        alphaAnimator.start()
                    }, 200)
                }
            }
        }

        // Steps above 2 match no branch, so any later end only bumps the counter.
        fragment.animationStep++
    }
}

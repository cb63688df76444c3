/*
 * Animator listener that hides the given view with View.GONE once the animation ends, after the
 * base handling runs.
 */
package app.shot.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class GoneOnEndListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        super.onAnimationEnd(animator)
        view.visibility = View.GONE
    }
}

/*
 * Animator listener that makes the given view visible as soon as the animation starts, so it shows
 * for the whole animation.
 */
package app.shot.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibleOnStartListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        super.onAnimationStart(animator)
        view.visibility = View.VISIBLE
    }
}

/*
 * When the rating animation ends without a completed rating, clears the stars, re-enables the
 * background click view and disables submit, so the user can rate again.
 */
package a.a.a.rate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RateAnimatorListener2(val dialog: RateDialogFragment): AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if(!dialog.ratingCompleted) {
            dialog.ratingBar?.rating = 0
            dialog.clickBgView?.isEnabled = true
            dialog.submitButton?.isEnabled = false
        }
    }
}

/*
 * Handles a user's star tap: records the rating, enables submit, logs it and tears down the
 * automatic guide; rating changes not flagged as from the user leave everything untouched.
 */
package a.a.a.rate

import android.view.View
import app.analytics.Analytics
import com.kwai.mv.rate.widget.MvRatingBar
import java.util.Collections

class RateStarListener(
        val fragment: RateDialogFragment
) : MvRatingBar.RatingChangeListener {

    override fun onRatingChanged(stars: Int, fromUser: Boolean, starCount: Int) {
        if (fromUser) {
            fragment.hasRated = true
            // ratingCompleted also blocks RateAnimatorListener's delayed timer start and makes a
            // running RateCountDownTimer cancel itself on its next tick.
            fragment.ratingCompleted = true
            fragment.submitButton?.setEnabled(true)
            fragment.selectedStars = stars

            val params = Collections.singletonMap("stars", fragment.selectedStars)
            Analytics.logClick("Click", "RateStar", params)

            fragment.shadowView?.clearAnimation()
            fragment.shadowView?.setVisibility(View.GONE)
            fragment.lastStar?.clearAnimation()
            fragment.guideView?.clearAnimation()
            fragment.clickBgView?.clearAnimation()
            fragment.guideView?.setVisibility(View.INVISIBLE)
            fragment.clickBgView?.setVisibility(View.GONE)
            fragment.countDownTimer?.cancel()
        }
    }
}

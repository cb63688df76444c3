/*
 * Sets a rating bar to a fixed score when a touch on the view is released. It then redraws the
 * stars and notifies the bar's change listener as a user change.
 */
package a.a.a.rate.listener

import android.view.MotionEvent
import android.view.View
import com.kwai.mv.rate.widget.MvRatingBar

class RatingBarTouchListener(private val ratingBar: MvRatingBar, private val score: Int) : View.OnTouchListener {

  override fun onTouch(v: View?, event: MotionEvent): Boolean {
    if (ratingBar.isEnabled) {
      if (event.action == MotionEvent.ACTION_UP) {
        ratingBar.rating = score
        ratingBar.updateStars()

        val changeListener = ratingBar.ratingChangeListener
        changeListener?.onRatingChanged(ratingBar.rating, true, ratingBar.starCount)

      }
      // Consumes every event while the bar is enabled, so other handlers never see the gesture;
      // when the bar is disabled the touch passes on.
      return true
    }else return false
  }
}

/*
 * Fills the rating bar one star at a time, about every 100 ms for the given span, and stops once
 * the user rates; when it finishes, it schedules the shadow fade-in.
 */
package a.a.a.rate

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.view.View
import app.util4.MainHandler

class RateCountDownTimer(
        val fragment: RateDialogFragment,
        millisInFuture: Long,
        countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        if (fragment.ratingCompleted) {
            fragment.countDownTimer?.cancel()
        } else {
            // currentStar starts at 1 in the fragment, so successive ticks set ratings 1, 2, 3 and
            // so on.
            fragment.ratingBar?.setRating(fragment.currentStar)
            fragment.currentStar++
        }
    }

    override fun onFinish() {
        // 650 ms after finishing, the shadow fades in to 0.3 alpha over 350 ms, and
        // RateAnimatorListener2 takes the end.
        MainHandler.handler.postDelayed({
            val animation = ObjectAnimator.ofFloat(fragment.shadowView, View.ALPHA, 0.0f, 0.3f)
            animation.setDuration(350)
            animation.addListener(RateAnimatorListener2(fragment))

            animation.start()
        }, 650)
    }

}

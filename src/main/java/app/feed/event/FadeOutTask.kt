/*
 * Runnable that fades a view out over 160 ms and then sets it GONE, doing nothing once the
 * activity is finishing.
 */
package app.feed.event

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.videodetail.context.VideoDetailContext

class FadeOutTask(private val context: VideoDetailContext, private val view: View) : Runnable {
    override fun run() {
        if (context.activity.isFinishing) return
        val animation = AlphaAnimation(1f, 0f).also { it.duration = 160 }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Set only at the end so the fade stays visible; GONE lets fadeInView show the
                // view again.
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(animation)
    }
}

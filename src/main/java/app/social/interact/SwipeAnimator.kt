/*
 * Swipes the top card of a social card fragment's RecyclerView off screen to the left or right.
 * Meanwhile the card beneath it scales up to full size. When the animation ends, the first data
 * item is removed from both the data source and the data store. Clicks are disabled for the whole
 * animation.
 */
package app.social.interact

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.social.card.SocialCardFragment
import app.social.model.SocialWork

class SwipeAnimator {

    companion object {
        fun animateSwipe(fragment: SocialCardFragment, leftSwipe: Boolean) {

            // The last child is treated as the top card and the one before it as the next card, so
            // the visible card must be drawn last.
            val container = fragment.recyclerView!!
            val childCount = container.childCount
            if (childCount == 0) {
                return
            }

            val topView = container.getChildAt(childCount - 1)
            var nextTopView: View? = null
            if (container.childCount > 1) {
                nextTopView = container.getChildAt(childCount - 2)
            }

            val animatorSet = AnimatorSet()

            val translateTargetX: Float
            val rotationTarget: Float
            // The card travels one full container width and tilts 15° toward the swipe side.
            // Example: in a 1080 px wide list, a left swipe ends at −1080 px and −15°.
            if (leftSwipe) {
                translateTargetX = -container.width.toFloat()
                rotationTarget = -15f
            } else {
                translateTargetX = container.width.toFloat()
                rotationTarget = 15f
            }

            val translateX = ObjectAnimator.ofFloat(topView, View.TRANSLATION_X, translateTargetX)
            // play starts all the animators together, so the 800 ms translation sets the length of
            // the whole set; the other animators take 500 ms.
            translateX.duration = 800
            animatorSet.play(translateX)

            val rotation = ObjectAnimator.ofFloat(topView, View.ROTATION, rotationTarget)
            rotation.duration = 500
            animatorSet.play(rotation)

            if (nextTopView != null) {

                // The next card scales to 1 from whatever scale it currently has.
                val scaleX = ObjectAnimator.ofFloat(nextTopView, View.SCALE_X, 1f)
                scaleX.duration = 500
                animatorSet.play(scaleX)

                val scaleY = ObjectAnimator.ofFloat(nextTopView, View.SCALE_Y, 1f)
                scaleY.duration = 500
                animatorSet.play(scaleY)
            }

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // Item 0 is taken to be the swiped card and must be a SocialWork for the cast.
                    // If the store is already empty, nothing is removed and clicks are not
                    // re-enabled.
                    if (!fragment.dataStore.isDataEmpty) {
                        val topWord = fragment.dataStore.getItem(0) as SocialWork
                        fragment.dataSource!!.remove(topWord)
                        fragment.dataStore.removeItem(topWord)
                        fragment.enableClick()
                    }
                }

            })

            animatorSet.start()
            // Clicks are disabled right after start, and only the non-empty end path turns them
            // back on.
            fragment.disableClick()
        }
    }
}

/*
 * Plays a swipe hint on the topmost card of the list: the card swings right while the like button
 * pulses and a right arrow slides out, then swings left with the close pulse and left arrow, while
 * the card beneath scales up and back. onBind2 posts a CardBindRunnable 500 ms after the first
 * visible bind, and startAnimation builds and starts the sequence and keeps it in currentAnimator.
 * Touching the card or any of its three buttons cancels a running hint, and ending or cancelling
 * calls setRefreshing(true) on the fragment.
 */
package app.social.card

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.res.drawable.ViewIds
import app.social.model.SocialWork
import app.util4.MainHandler

class SocialCardHintPresenter : Presenter<SocialWork, CallerContext>() {

    /**
     * Set on the first visible bind and never cleared in this class, so each presenter schedules
     * the hint at most once.
     */
    private var hintScheduled = false

    private val likeView by MiscUtils.lazyView<View>(this, ViewIds.like_view)
    private val closeView by MiscUtils.lazyView<View>(this, ViewIds.close_view)
    private val hiView by MiscUtils.lazyView<View>(this, ViewIds.hi_view)
    private val cardFrame by MiscUtils.lazyView<View>(this, ViewIds.card_frame)

    private val leftArrowView: View by MiscUtils.lazyView(this, ViewIds.guide_left_arrow_view)
    private val rightArrowView: View by MiscUtils.lazyView(this, ViewIds.guide_right_arrow_view)

    /**
     * The running hint sequence, or null when none runs; the touch listeners cancel through it and
     * both end callbacks clear it.
     */
    private var currentAnimator: AnimatorSet? = null

    override fun onCreate() {
        cardFrame.setOnTouchListener(CancelOnTouchListener(0, this))
        closeView.setOnTouchListener(CancelOnTouchListener(1, this))
        likeView.setOnTouchListener(CancelOnTouchListener(2, this))
        hiView.setOnTouchListener(CancelOnTouchListener(3, this))
    }

    fun startAnimation(fragment: SocialCardFragment) {
        val view = fragment.getRecyclerView()!!
        val childCount = view.getChildCount()
        // With no laid-out children there is no card to animate, so nothing starts and
        // currentAnimator is left as it was.
        if (childCount == 0)
            return

        // The last child is the topmost card of the stack; the one before it is the card
        // underneath, null when only one card is laid out.
        val topChild = view.getChildAt(childCount - 1)
        val nextChild = if (view.getChildCount() > 1) view.getChildAt(childCount - 2) else null
        val swingLeft = AnimatorSet()
        // Rotation and slide share 1500 ms and three keyframes, so the card reaches -7.5 degrees
        // just as it reaches half the list width to the left, -540 px for a 1080 px list, then
        // both return to 0.
        swingLeft.playTogether(
            ObjectAnimator.ofFloat(topChild, View.ROTATION, 0f, -7.5f, 0f).setDuration(1500),
            ObjectAnimator.ofFloat(topChild, View.TRANSLATION_X, 0f, (-view.getWidth()).toFloat() / 2, 0f).setDuration(1500)
        )
        val swingRight = AnimatorSet()
        swingRight.playTogether(
            ObjectAnimator.ofFloat(topChild, View.ROTATION, 0f, 7.5f, 0f).setDuration(1500),
            ObjectAnimator.ofFloat(topChild, View.TRANSLATION_X, 0f, view.getWidth().toFloat() / 2, 0f).setDuration(1500)
        )
        // Five keyframes over 1500 ms give two pulses to 1.3x, each step taking 375 ms.
        val closePulse = AnimatorSet()
        closePulse.playTogether(
            ObjectAnimator.ofFloat(closeView, View.SCALE_X, 1f, 1.3f, 1f, 1.3f, 1f).setDuration(1500),
            ObjectAnimator.ofFloat(closeView, View.SCALE_Y, 1f, 1.3f, 1f, 1.3f, 1f).setDuration(1500)
        )

        val likePulse = AnimatorSet()
        likePulse.playTogether(
            ObjectAnimator.ofFloat(likeView, View.SCALE_X, 1f, 1.3f, 1f, 1.3f, 1f).setDuration(1500),
            ObjectAnimator.ofFloat(likeView, View.SCALE_Y, 1f, 1.3f, 1f, 1.3f, 1f).setDuration(1500)
        )

        val leftArrowAnim = AnimatorSet()
        // With a single value, ObjectAnimator runs from the arrow's current translation to a
        // quarter of the list width, -270 px for 1080 px, in 750 ms.
        leftArrowAnim.play(
            ObjectAnimator.ofFloat(leftArrowView, View.TRANSLATION_X, (-view.getWidth()).toFloat() / 4)
                .setDuration(750)
        )
        // The arrow is shown only while its animation runs and is hidden again on end or cancel.
        leftArrowAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animator: Animator) {
                super.onAnimationCancel(animator)
                leftArrowView.setVisibility(View.GONE)
            }

            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                leftArrowView.setVisibility(View.GONE)
            }

            override fun onAnimationStart(animator: Animator) {
                super.onAnimationStart(animator)
                leftArrowView.setVisibility(View.VISIBLE)
            }
        }
        )

        val rightArrowAnim = AnimatorSet()
        // Mirrors the left arrow, moving to +width/4 and toggling visibility the same way.
        rightArrowAnim.play(
            ObjectAnimator.ofFloat(rightArrowView, View.TRANSLATION_X, view.getWidth().toFloat() / 4)
                .setDuration(750)
        )
        rightArrowAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animator: Animator) {
                super.onAnimationCancel(animator)
                rightArrowView.setVisibility(View.GONE)
            }

            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                rightArrowView.setVisibility(View.GONE)
            }

            override fun onAnimationStart(animator: Animator) {
                super.onAnimationStart(animator)
                rightArrowView.setVisibility(View.VISIBLE)
            }
        }
        )

        // The left swing, close pulse and left arrow run together. rightHint pairs the right swing
        // with the like pulse and the right arrow.
        val leftHint = AnimatorSet()
        leftHint.playTogether(swingLeft, closePulse, leftArrowAnim)
        val rightHint = AnimatorSet()
        rightHint.playTogether(swingRight, likePulse, rightArrowAnim)

        // The card underneath rests at 0.9 scale and grows to 1 and back in each half; the cancel
        // handler restores 0.9.
        if (nextChild != null) {
            val nextCardScale = AnimatorSet()
            var nextCardAnimator = ObjectAnimator.ofFloat(nextChild, View.SCALE_X, 0.9f, 1f, 0.9f)
            nextCardAnimator.setDuration(1500L)
            nextCardScale.play(nextCardAnimator)
            nextCardAnimator = ObjectAnimator.ofFloat(nextChild, View.SCALE_Y, 0.9f, 1f, 0.9f)
            nextCardAnimator.setDuration(1500L)
            nextCardScale.play(nextCardAnimator)
            leftHint.play(nextCardScale)
            rightHint.play(nextCardScale)
        }
        val hintSequence = AnimatorSet()
        // Right hint first, then left hint: each half lasts 1500 ms, since the 750 ms arrows
        // finish inside it, so a full run takes 3000 ms.
        hintSequence.playSequentially(rightHint, leftHint)
        hintSequence.start()

        hintSequence.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animator: Animator) {
                super.onAnimationCancel(animator)
                // Cancel leaves properties at their mid-animation values, so the top card and the
                // card beneath are put back to their resting pose here.
                topChild.setTranslationX(0f)
                topChild.setRotation(0f)
                if (nextChild != null) {
                    nextChild.setScaleX(0.9f)
                }
                if (nextChild != null) {
                    nextChild.setScaleY(0.9f)
                }
                // callerContext is cast as nullable, so the fragment is reached only through null
                // checks.
                val context = this@SocialCardHintPresenter.callerContext as CallerContext?
                if (context != null) {
                    val fragment = context.fragment
                    if (fragment != null) {
                        fragment.setRefreshing(true)
                    }
                }
                currentAnimator = null
            }

            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                val context = this@SocialCardHintPresenter.callerContext as CallerContext?
                if (context != null) {
                    val fragment = context.fragment
                    if (fragment != null) {
                        fragment.setRefreshing(true)
                    }
                }
                currentAnimator = null
            }
        })

        currentAnimator = hintSequence
    }

    override fun onBind2(model: SocialWork, callerContext: CallerContext) {
        val work = model as SocialWork
        val context = callerContext as CallerContext
        // A bind while the card is not visible, before any hint is scheduled, turns refreshing
        // off.
        if (!context.visible && !hintScheduled) {
            context.fragment.setRefreshing(false)
        }
        // Only a visible bind schedules the hint, and only once; the runnable goes to the main
        // handler with a 500 ms delay.
        if (!context.visible || hintScheduled) return
        hintScheduled = true
        val runnable = CardBindRunnable(this, context)
        MainHandler.handler.postDelayed(runnable, 500)
    }

    /**
     * The index values 0 to 3 only label which view the listener is on; each one cancels the
     * running hint and returns false, so the touch still reaches the view's own handling.
     */
    private class CancelOnTouchListener(
        private val index: Int,
        private val presenter: SocialCardHintPresenter,
    ) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (index) {
                0, 1, 2, 3 -> presenter.currentAnimator?.cancel()

                else -> throw NullPointerException()
            }
            return false
        }
    }
}

/*
 * When the finger lifts or the gesture is cancelled, this measures how far the texture view has
 * drifted from covering the border. It then animates the view back over 500 ms through
 * SnapBackUpdateListener.
 */
package a.a.a.b.q1.d.preview

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class GestureTouchListener(val presenter: GesturePresenter) : View.OnTouchListener {

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    // Any touch stops a running snap-back, so the finger takes over from the current position.
    presenter.animator.cancel()
    // On release, animate the target back so that it covers the border area again
    if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
      // These are the border bounds relative to the target's layout origin, which is the same
      // frame the view matrix maps into.
      presenter.borderRect.apply {
        val left = presenter.mBorderView.left - presenter.mTargetView.left.toFloat()
        val top = presenter.mBorderView.top - presenter.mTargetView.top.toFloat()
        set(left,
            top,
            left + presenter.mBorderView.width,
            top + presenter.mBorderView.height
        )
      }
      presenter.fillTargetRect(presenter.targetRect)
      presenter.mTargetView.matrix.mapRect(presenter.transformedRect, presenter.targetRect)

      presenter.animator.cancel()
      val translateXOffset = Ref.FloatRef()
      translateXOffset.element = 0f
      val translateYOffset = Ref.FloatRef()
      translateYOffset.element = 0f
      val scaleEnabled: Boolean

      // If the content is too small on either axis, all translation is undone and the listener
      // also rescales the view.
      if (presenter.transformedRect.width() < presenter.borderRect.width() ||
          presenter.transformedRect.height() < presenter.borderRect.height()
      ) {

        translateXOffset.element = -presenter.mTargetView.translationX
        translateYOffset.element = -presenter.mTargetView.translationY
        scaleEnabled = true
      } else {
        scaleEnabled = false
        // In this branch the content is at least as wide and tall as the border, so at most one
        // side per axis can have a gap. For example, a border of 0..100 and content of 20..140
        // give an offset of -20.
        if (presenter.transformedRect.left > presenter.borderRect.left) {
          translateXOffset.element = -(presenter.transformedRect.left - presenter.borderRect.left)
        }
        if (presenter.transformedRect.right < presenter.borderRect.right) {
          translateXOffset.element = presenter.borderRect.right - presenter.transformedRect.right
        }
        if (presenter.transformedRect.top > presenter.borderRect.top) {
          translateYOffset.element = -(presenter.transformedRect.top - presenter.borderRect.top)
        }
        if (presenter.transformedRect.bottom < presenter.borderRect.bottom) {
          translateYOffset.element = presenter.borderRect.bottom - presenter.transformedRect.bottom
        }
      }

      val startTranslationX = presenter.mTargetView.translationX
      val startTranslationY = presenter.mTargetView.translationY
      val startScale = presenter.mTargetView.scaleX

      // The offsets are fixed at this point; the listener adds them, times the animation fraction,
      // to the start values.
      presenter.animator = ValueAnimator.ofFloat(0f, 1f)
      presenter.animator.addUpdateListener(
          SnapBackUpdateListener(presenter, startTranslationX, translateXOffset, startTranslationY, translateYOffset, scaleEnabled, startScale))
      presenter.animator.duration = 500
      presenter.animator.start()
    }
    // Returning false lets the layout's own touch handling still receive the event, so the
    // gestures keep working.
    return false
  }
}

/*
 * Drags the texture view with the finger by subtracting each scroll delta from its translation.
 * The detector reports distance as the previous position minus the current one.
 */
package a.a.a.b.q1.d.preview

import android.view.GestureDetector
import android.view.MotionEvent

class ScrollGestureListener(val presenter: GesturePresenter) : GestureDetector.SimpleOnGestureListener() {

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        presenter.mTargetView.apply {
            translationX -= distanceX
        }
        presenter.mTargetView.apply {
            translationY -= distanceY
        }
        return true
    }

}

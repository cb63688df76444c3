/*
 * Pinch zoom for the texture view. Scaling is uniform and clamped, and it happens about a pivot
 * placed under the fingers when the pinch begins.
 */
package a.a.a.b.q1.d.preview

import android.view.ScaleGestureDetector
import kotlin.math.max
import kotlin.math.min

class ScaleGestureListener(val presenter: GesturePresenter) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val currentScale = presenter.mTargetView.run {
            val scale = detector.scaleFactor * scaleX
            // The scale is clamped to 0.5..10; for example, a scale of 8 times a factor of 1.5
            // gives 12, which is stored as 10.
            return@run max(0.5f, min(10f, scale))
        }

        presenter.mTargetView.scaleX = currentScale
        presenter.mTargetView.scaleY = currentScale
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        presenter.fillTargetRect(presenter.targetRect)
        presenter.mTargetView.run {
            matrix.mapRect(presenter.transformedRect, presenter.targetRect)

            // The focus offset divided by the shown width gives a fraction of the content. For
            // example, a view 200 wide at scale 2 with an offset of 100 gives pivotX 50.
            pivotX = presenter.targetRect.width() * ((detector.focusX - left - presenter.transformedRect.left) / presenter.transformedRect.width())
            pivotY = presenter.targetRect.height() * ((detector.focusY - top - presenter.transformedRect.top) / presenter.transformedRect.height())
        }
        return true
    }

}

/*
 * Adds touch, scroll and scale listeners to the gesture container on bind. These listeners move
 * and scale the texture view directly and share this presenter's rects and animator as scratch
 * state.
 */
package a.a.a.b.q1.d.preview

import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.View
import app.profile.album.lazyView
import app.core.main.edit.crop.R
import app.crop.ui.CropArgs
import app.crop.ui.CropResult
import com.kwai.mv.edit.widget.GestureLayout

class GesturePresenter : BaseCropPresenter() {

    private val mGestureLayout: GestureLayout by lazyView(R.id.gesture_container)
    internal val mTargetView: View by lazyView(R.id.texture_view)
    internal val mBorderView: View by lazyView(R.id.border_view)

    internal val borderRect = RectF()
    internal val targetRect = RectF()
    internal val transformedRect = RectF()
    /**
     * Starts as an empty animator, so the listeners can cancel it before any snap-back exists.
     */
    internal var animator: ValueAnimator = ValueAnimator()

    override fun onBind(model: CropResult, context: CropArgs) {
        super.onBind(model, context)

        mGestureLayout.setOnTouchListener(GestureTouchListener(this))
        mGestureLayout.addGestureListener(ScrollGestureListener(this))
        mGestureLayout.addScaleGestureListener(ScaleGestureListener(this))
    }

    /**
     * Gives the view's untransformed bounds in its own coordinates; mapping them through the view
     * matrix shows where the content is drawn.
     */
    internal fun fillTargetRect(rect: RectF) {
        rect.set(0F, 0F, mTargetView.width.toFloat(), mTargetView.height.toFloat())
    }
}

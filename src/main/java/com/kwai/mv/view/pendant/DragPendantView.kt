/*
 * Lets the user drag PendantView children around inside this container using a ViewDragHelper. On
 * release, the pendant slides to the nearer left or right edge at its current height. The
 * intercept and touch handlers feed events to the helper, and computeScroll drives the settle
 * animation frame by frame. The drag callback stores the latest position and dragged child in
 * childLeft, childTop and draggedChild. onLayout reapplies them so a relayout does not move the
 * pendant back to its default place.
 */
package com.kwai.mv.view.pendant

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.max
import kotlin.math.min
import androidx.core.view.ViewCompat

class DragPendantView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mDragHelper: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {

        // A positive range tells the helper the child can move on this axis. For example, a
        // container 1080 wide with a child 200 wide gives 880.
        override fun getViewHorizontalDragRange(child: View): Int = measuredWidth - child.measuredWidth

        override fun getViewVerticalDragRange(child: View): Int = measuredHeight - child.measuredHeight

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Keeps the child fully inside horizontally. With width 1080 and child width 200, left
            // 950 becomes 880 and -30 becomes 0. If the child is wider than the container, the
            // result is 0.
            return max(0, min(left, this@DragPendantView.width - child.width))
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return max(0, min(top, this@DragPendantView.height - child.height))
        }

        // This is called both while dragging and while settling, so the saved position ends as the
        // settled one.
        override fun onViewPositionChanged(
            changedView: View, left: Int, top: Int, dx: Int, dy: Int
        ) {
            this@DragPendantView.childLeft = left
            this@DragPendantView.childTop = top
            this@DragPendantView.draggedChild = changedView
        }

        override fun tryCaptureView(child: View, pointerId: Int) = child is PendantView

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (releasedChild !is PendantView) return
            val center = measuredWidth.toFloat() / 2
            // This tests whether the child's center is left of the container's center. With width
            // 1080 and child width 200 the threshold is 440: x 400 snaps to 0, and x 500 snaps to
            // 880.
            val targetXPos = if (releasedChild.x < center - releasedChild.measuredWidth.toFloat() / 2) {
                // Left
                0
            } else {
                // Right
                measuredWidth - releasedChild.measuredWidth
            }
            mDragHelper.smoothSlideViewTo(releasedChild, targetXPos, releasedChild.y.toInt())
            // The invalidate starts the computeScroll loop that advances the slide.
            invalidate()
        }
    })

    /**
     * -1 on both means nothing has been dragged yet, and onLayout then leaves the default
     * placement alone.
     */
    var childLeft: Int = -1
    var childTop: Int = -1
    private var draggedChild: View? = null

    override fun computeScroll() {
        // continueSettling returns true while the view is still moving, so a new frame is
        // requested until it stops.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return mDragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mDragHelper.processTouchEvent(event)
        // Only a touch that drags a shown pendant is kept; others go on to the screen below.
        return mDragHelper.viewDragState == ViewDragHelper.STATE_DRAGGING && mDragHelper.capturedView?.visibility == View.VISIBLE
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Only the dragged child gets the saved position.
        super.onLayout(changed, l, t, r, b)
        // This runs after super.onLayout so the saved coordinates override the FrameLayout
        // placement.
        if (childLeft != -1 || childTop != -1) {
            // Falls back to the first child when no dragged child has been recorded.
            val child = draggedChild ?: getChildAt(0)
            child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
        }
    }
}

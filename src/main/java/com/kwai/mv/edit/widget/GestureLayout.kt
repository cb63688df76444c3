package com.kwai.mv.edit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/**
 * A frame that turns the touches it gets into gestures: every event goes to a GestureDetector
 * per added gesture listener (scroll, fling, taps) and a ScaleGestureDetector per added scale
 * listener (pinch), before the usual dispatch and any OnTouchListener run.
 */
class GestureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val gestureDetectors = ArrayList<GestureDetector>()
    private val scaleDetectors = ArrayList<ScaleGestureDetector>()

    fun addGestureListener(listener: GestureDetector.OnGestureListener) {
        gestureDetectors.add(GestureDetector(context, listener))
    }

    fun addScaleGestureListener(listener: ScaleGestureDetector.OnScaleGestureListener) {
        scaleDetectors.add(ScaleGestureDetector(context, listener))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        for (detector in scaleDetectors) {
            detector.onTouchEvent(event)
        }
        for (detector in gestureDetectors) {
            detector.onTouchEvent(event)
        }
        super.dispatchTouchEvent(event)
        // Keeps receiving the rest of the gesture once it started here.
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = true
}

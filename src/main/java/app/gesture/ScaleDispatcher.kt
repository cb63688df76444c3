/*
 * Broadcasts scale callbacks to every listener in order. onScale and onScaleBegin return true if
 * any listener did. With no listeners, onScaleBegin returns false, so the detector does not go on
 * with the scale gesture.
 */
package app.gesture

import android.view.ScaleGestureDetector

import java.util.concurrent.CopyOnWriteArrayList

class ScaleDispatcher: ScaleGestureDetector.OnScaleGestureListener {
    val listeners = CopyOnWriteArrayList<ScaleGestureDetector.OnScaleGestureListener>()

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        var hand = false
        for (listener in listeners)
            // A plain or, not ||, so later listeners still see the event.
            hand = hand.or(listener.onScale(detector))
        return hand
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        var hand = false
        for (listener in listeners)
            hand = hand.or(listener.onScaleBegin(detector))
        return hand
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        for (listener in listeners)
            listener.onScaleEnd(detector)
    }

}

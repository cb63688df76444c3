/*
 * Fans each gesture callback out to every listener in a copy-on-write list, so one GestureDetector
 * can feed several handlers. Boolean callbacks combine results with a non-short-circuit or, so
 * every listener is still called after one returns true. The event counts as handled if any
 * listener handled it.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent

import java.util.concurrent.CopyOnWriteArrayList

class GestureDispatcher : GestureDetector.OnGestureListener {
    /**
     * Called in insertion order. Each loop iterates a snapshot, so listeners added or removed
     * during a callback take effect from the next event.
     */
    val listeners = CopyOnWriteArrayList<GestureDetector.OnGestureListener>()

    // notify all items
    override fun onDown(e: MotionEvent): Boolean {
        // Starts false, so an empty list reports the event as unhandled.
        var hand = false
        for (listener in listeners) {
            hand = hand.or(listener.onDown(e))
        }
        return hand
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        var hand = false
        for (listener in listeners) {
            hand = hand.or(listener.onFling(e1, e2, velocityX, velocityY))
        }
        return hand
    }

    override fun onLongPress(e: MotionEvent) {
        for (listener in listeners) {
            listener.onLongPress(e)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        var hand = false
        for (listener in listeners) {
            hand = hand.or(listener.onScroll(e1, e2, distanceX, distanceY))
        }
        return hand
    }

    override fun onShowPress(e: MotionEvent) {
        for (listener in listeners) {
            listener.onShowPress(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        var hand = false
        for (listener in listeners) {
            hand = hand.or(listener.onSingleTapUp(e))
        }
        return hand
    }

}

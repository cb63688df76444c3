/*
 * Gesture callback that opens the template library through LibraryHolder when a fling moves
 * upward.
 */
package app.home.tab

import android.view.GestureDetector
import android.view.MotionEvent

class LibraryFlingListener(val owner: LibraryHolder) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // An upward fling opens the template library.
        if (velocityY < 0) {
            LibraryHolder.onLibraryClick(owner)
        }
        // Returns the superclass result, which is false, so the fling is not reported as consumed.
        return super.onFling(e1, e2, velocityX, velocityY)
    }
}

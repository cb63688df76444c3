/*
 * Touch listener that passes each event it receives to the GestureDetector and returns whether the
 * detector consumed it.
 */
package app.home.tab

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(val detector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(view: View, ev: MotionEvent): Boolean {
        return detector.onTouchEvent(ev)
    }
}

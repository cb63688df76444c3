/*
 * Records where a press on the message view starts, for placing the popup.
 */
package app.im.conversation.item

import android.view.MotionEvent
import android.view.View

class TouchPositionTracker(
    val presenter: MessagePopupPresenter
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            presenter.touchPosition[0] = event.rawX.toInt()
            presenter.touchPosition[1] = event.rawY.toInt()
        }
        // Returning false lets the long click still fire.
        return false
    }
}

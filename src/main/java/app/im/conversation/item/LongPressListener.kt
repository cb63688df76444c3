/*
 * Opens the message popup on a long press and returns true so the press is consumed.
 */
package app.im.conversation.item

import android.view.View

class LongPressListener(
    val presenter: MessagePopupPresenter
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        presenter.showPopup()
        return true
    }
}

/*
 * Base popup for the chat screen that ties its lifetime to the conversation fragment. While the
 * popup is showing, a RecyclerView touch listener swallows list touches, and back presses go to
 * the popup first. Both show methods record it as the current popup and register it for back
 * presses. dismiss undoes both hooks and clears the current popup.
 */
package im.chat.popup

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.BackPressListener
import app.BaseActivity
import app.im.conversation.ui.ImConversationFragment

open class ImPopupWindow(private val fragment: ImConversationFragment):
        PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), BackPressListener {
    /**
     * The cast throws unless the fragment is attached to a BaseActivity.
     */
    private val host: BaseActivity = fragment.activity as BaseActivity

    // Swallows list touches while the popup is showing
    val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
            // Intercepting returns true only while showing, so list scrolling and taps resume as
            // soon as the popup closes.
            return if (isShowing) {
                Log.i("ImSdk", "block touch event")
                true
            } else false
        }
    }

    init {
        isOutsideTouchable = true
        // The listener is added at construction, not at show time; only dismiss removes it.
        fragment.recyclerView!!.addOnItemTouchListener(touchListener)
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared unconditionally, so dismissing any popup leaves no current popup, even if
        // another was recorded later.
        current = null
        host.removeBackPressListener(this)
        fragment.recyclerView!!.removeOnItemTouchListener(touchListener)
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only while showing; otherwise the press passes on to other handlers.
        return if (isShowing) {
            dismiss()
            true
        } else false
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        // Recording the popup and adding the back-press listener after super keeps them tied to a
        // popup that has actually been shown.
        current = this
        host.insertBackPressListener(this)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        current = this
        host.insertBackPressListener(this)
    }

    companion object {
        /**
         * Companion state, so one slot is shared by every popup instance.
         */
        private var current : PopupWindow? = null
        fun getCurrent() : PopupWindow? {
            return current
        }
    }
}

/*
 * Shows an operation popup for a long-pressed message, placed against the message or against the
 * touch point. TouchPositionTracker stores the touch-down point before LongPressListener calls
 * showPopup. showPopup measures the room inside the list's on-screen bounds and picks a position
 * and an arrow background. It keeps the window so that onDestroy can dismiss it.
 */
package app.im.conversation.item

import android.view.Gravity
import android.widget.TextView
import app.im.conversation.ui.ImConversationFragment
import app.profile.album.dpToPx
import app.profile.album.getScreenWidth
import app.profile.album.isRtl
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils
import com.kwai.mv.message.R
import com.kwai.mv.message.im.conversation.model.MvImMsg
import im.chat.popup.ImOperationWindow

class MessagePopupPresenter(
    val self: Boolean
) : RecyclerPresenter<MvImMsg>() {
    var popupWindow: ImOperationWindow? = null
    val mMsgView: TextView by lazyView(R.id.msg_view)
    /**
     * Raw screen x and y of the last touch down on the message view, written by
     * TouchPositionTracker.
     */
    val touchPosition = IntArray(2)
    val location = IntArray(2)

    fun showPopup() {
        // Requires a bound model with a message and a caller context; if either is null, this
        // throws.
        val message = model!!.message!!
        val fragment = callerContext!!.fragment as ImConversationFragment
        val popupWindow = ImOperationWindow(message, fragment)
        this.popupWindow = popupWindow
        val recyclerView = callerContext!!.recyclerView

        recyclerView.getLocationOnScreen(location)
        val y1 = location[1]
        // y1 and y2 are the list's top and bottom on screen, and the popup must fit between them.
        val y2 = recyclerView.height + y1

        mMsgView.getLocationOnScreen(location)
        var x = location[0]
        var y = location[1]
        val width = getScreenWidth()

        var bgSuffix: Int

        // true when the popup is anchored to the end side of the screen
        val isEnableLeft = (self && !isRtl(mMsgView)) || (!self && isRtl(mMsgView))

        // Example with popupWidth at 216 px: list top y1 = 200 and message top y = 250 give 34 <
        // 200, so there is no room above. With message height 100 and y2 = 1800, 250 + 100 + 216 =
        // 566 fits, so the popup goes below.
        if (y - popupWidth < y1) {
            if (mMsgView.height + y + popupWidth <= y2) {
                // below the message
                if (!isEnableLeft) {
                    y += mMsgView.height
                    bgSuffix = 0
                } else {
                    // With END gravity, x counts from the far edge: width 1080, message x 600 and
                    // message width 300 give 180.
                    x = width - x - mMsgView.width
                    y += mMsgView.height
                    bgSuffix = 3
                }
            } else {
                // next to the touch point
                val tx = touchPosition[0]
                val touchY = touchPosition[1]
                // This branch is reached when there is room neither above nor below the message,
                // as with a message taller than the visible list.
                if (touchY - popupHeight - popupWidth >= y1) {
                    // above the touch point
                    if (isEnableLeft) {
                        x = width - tx
                        y = touchY - popupHeight - popupWidth
                        bgSuffix = 4
                    } else {
                        x = tx
                        y = touchY - popupHeight - popupWidth
                        bgSuffix = 1
                    }
                } else if (!isEnableLeft) {
                    // below the touch point
                    x = tx
                    y = touchY + popupHeight
                    bgSuffix = 0
                } else {
                    x = width - tx
                    y = touchY + popupHeight
                    bgSuffix = 3
                }
            }
        } else if (!isEnableLeft) {
            // above the message
            y -= popupWidth
            bgSuffix = 1
        } else {
            x = width - x - mMsgView.width
            y -= popupWidth
            bgSuffix = 4
        }

        // background with the arrow pointing at the message
        popupWindow.contentView.background = ResourceUtils.getDrawable(when (bgSuffix) {
            0 -> R.drawable.ic_im_operation_popup_up_left_bg
            1 -> R.drawable.ic_im_operation_popup_down_left_bg
            3 -> R.drawable.ic_im_operation_popup_up_bg
            4 -> R.drawable.ic_im_operation_popup_down_bg
            else -> 0
        })
        val gravity = if (isEnableLeft) Gravity.TOP or Gravity.END else Gravity.TOP or Gravity.START
        popupWindow.showAtLocation(mMsgView, gravity, x, y)
    }

    override fun onBind2(msg: MvImMsg, holderContext: HolderContext) {
        mMsgView.setOnTouchListener(TouchPositionTracker(this))
        mMsgView.setOnLongClickListener(LongPressListener(this))
    }

    override fun onDestroy() {
        popupWindow?.dismiss()
    }

    companion object {
        val popupWidth = dpToPx(72f)
        val popupHeight = dpToPx(30f)
    }
}

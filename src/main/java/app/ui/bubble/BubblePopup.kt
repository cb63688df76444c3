package app.ui.bubble

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.R

/**
 * A tip bubble shown above an anchor view. A tap on the bubble passes the tap on to [listener]
 * and closes the bubble.
 */
class BubblePopup(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_bubble, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    var anchorView: View? = null
    var message: CharSequence? = null
    var yOffset = 0
    var textColor = Color.WHITE
    var listener: View.OnClickListener? = null
    lateinit var mContainer: ViewGroup
    lateinit var mTitleText: TextView

    init {
        isOutsideTouchable = true
        contentView.setOnClickListener { onAnchorClick(it) }
    }

    fun onAnchorClick(view: View) {
        listener?.onClick(anchorView ?: view)
        dismiss()
    }

    /**
     * Shows the bubble centred over the anchor, [yOffset] pixels above its top edge. Nothing is
     * shown without an anchor.
     */
    fun positionAndShow() {
        val anchor = anchorView ?: return
        val content = contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = (anchor.width - content.measuredWidth) / 2
        val y = -(anchor.height + content.measuredHeight + yOffset)
        showAsDropDown(anchor, x, y)
    }
}

/*
 * Title bar that keeps the base button layout and also pins the two left slots to the parent's
 * start edge and the two right slots to its end edge. Views whose layout params are not
 * RelativeLayout params, and all other slots, keep the layout the base gave them.
 */
package com.kwai.mv.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.shared.web.titlebar.TitleButton.SlotPosition
import com.kwai.yoda.view.YodaWebTitleBar

class MvWebTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : YodaWebTitleBar(context, attrs, defStyleAttr) {

    override fun applyButtonLayout(slot: SlotPosition, view: View) {
        super.applyButtonLayout(slot, view)
        when (slot) {
            SlotPosition.LEFT1, SlotPosition.LEFT2 -> (view.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_START)
            SlotPosition.RIGHT1, SlotPosition.RIGHT2 -> (view.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_END)
            else -> {}
        }
    }
}

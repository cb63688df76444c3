/*
 * A ViewGroup base that takes the size of its first child and centres that child inside its own
 * bounds. When there is no first child, or it is GONE, it uses emptyWith and emptyHeight instead,
 * which are 0 unless a subclass overrides them. onMeasure runs before onLayout and produces the
 * measured child size that onLayout reads.
 */
package xyz.fenverio.ad.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

@Keep
abstract class AdComponentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 未获取到AD_VIEW时，用默认值来渲染
     */
    open val emptyWith: Int
        get() = 0

    /**
     * 未获取到AD_VIEW时，用默认值来渲染
     */
    open val emptyHeight: Int
        get() = 0

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childView: View? = this.getChildAt(0)
        if (childView == null || childView.visibility == GONE) {
            return
        }
        val width = childView.measuredWidth
        val height = childView.measuredHeight
        // Offsets are relative to this view. For example, bounds 0..300 wide with a child 100 wide
        // give left = (300 - 0 - 100) / 2 = 100. A child larger than the bounds gets a negative
        // offset and overflows on both sides.
        val left = (r - l - width) / 2
        val top = (b - t - height) / 2
        childView.layout(left, top, left + width, top + height)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childView: View? = this.getChildAt(0)

        var width: Int
        var height: Int

        if (childView != null && childView.visibility != GONE) {
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            width = childView.measuredWidth
            height = childView.measuredHeight
        } else {
            width = emptyWith
            height = emptyHeight
        }

        val minWidth = suggestedMinimumWidth
        val minHeight = suggestedMinimumHeight

        // The suggested minimum is applied before resolveSize, so the parent's spec has the last
        // word. For example, with AT_MOST 200 and a desired 250, the result is 200. With EXACTLY
        // 300, the result is 300 whatever the child wants.
        if (width < minWidth) width = minWidth
        if (height < minHeight) height = minHeight

        width = resolveSize(width, widthMeasureSpec)
        height = resolveSize(height, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }
}

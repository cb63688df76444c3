/*
 * Sizes and places a container around its first child only. onMeasure takes that child's measured
 * size, or the empty-size hooks when there is no child or it is GONE, and onLayout centres it. Any
 * later children are never measured or laid out.
 */
package xyz.fenverio.ad.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep

/**
 * 广告组件的容器，第一个子 view 居中显示。
 */
@Keep
abstract class AdComponentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    /**
     * Subclasses override these to reserve space when there is no visible first child; both
     * default to zero.
     */
    protected open fun getEmptyWith(): Int {
        return 0
    }

    protected open fun getEmptyHeight(): Int {
        return 0
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child: View = getChildAt(0) ?: return
        if (child.visibility != GONE) {
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // A 300-wide container with a 200-wide child gives left 50, while a 400-wide child
            // gives -50 and overflows both sides.
            val childLeft = (r - l - childWidth) / 2
            val childTop = (b - t - childHeight) / 2
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth: Int
        var maxHeight: Int
        val child = getChildAt(0)
        child?.let {
            if (it.visibility != GONE) {
                measureChild(it, widthMeasureSpec, heightMeasureSpec)
                maxWidth = it.measuredWidth
                maxHeight = it.measuredHeight
            } else {
                maxWidth = getEmptyWith()
                maxHeight = getEmptyHeight()
            }
        } ?: kotlin.run {
            maxWidth = getEmptyWith()
            maxHeight = getEmptyHeight()
        }

        // The size is first raised to the suggested minimum, then resolveSize lets an EXACTLY spec
        // replace it and an AT_MOST spec cap it.
        val minWidth = suggestedMinimumWidth
        if (maxWidth < minWidth) {
            maxWidth = minWidth
        }
        maxWidth = resolveSize(
            maxWidth, widthMeasureSpec
        )

        val minHeight = suggestedMinimumHeight
        if (maxHeight < minHeight) {
            maxHeight = minHeight
        }
        maxHeight = resolveSize(
            maxHeight, heightMeasureSpec
        )
        setMeasuredDimension(
            maxWidth,
            maxHeight
        )
    }
}

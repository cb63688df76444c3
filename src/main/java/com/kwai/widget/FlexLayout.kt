package com.kwai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit; children are horizontalInterval apart in a row and rows verticalInterval apart. Used for
 * the search page's hot-word and history tags.
 */
class FlexLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /** Space between two children of one row, in pixels. */
    var horizontalInterval = 0
        set(value) {
            field = value
            requestLayout()
        }

    /** Space between two rows, in pixels. */
    var verticalInterval = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
            else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var rowWidth = 0
        var rowHeight = 0
        var widest = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            val h = child.measuredHeight
            if (rowWidth > 0 && rowWidth + horizontalInterval + w > maxWidth) {
                // Next row.
                widest = maxOf(widest, rowWidth)
                height += rowHeight + verticalInterval
                rowWidth = w
                rowHeight = h
            } else {
                rowWidth += if (rowWidth > 0) horizontalInterval + w else w
                rowHeight = maxOf(rowHeight, h)
            }
        }
        widest = maxOf(widest, rowWidth)
        height += rowHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val w = child.measuredWidth
            val h = child.measuredHeight
            if (x > paddingLeft && x + w > maxRight) {
                x = paddingLeft
                y += rowHeight + verticalInterval
                rowHeight = 0
            }
            child.layout(x, y, x + w, y + h)
            x += w + horizontalInterval
            rowHeight = maxOf(rowHeight, h)
        }
    }
}

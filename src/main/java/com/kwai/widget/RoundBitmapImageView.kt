/*
 * Image view that draws bitmaps with rounded corners, each corner set on its own. Any
 * BitmapDrawable set on it is wrapped in a RoundBitmapDrawable, and the corners array is copied
 * into that drawable's radii whenever the image or the corners change. Radii come from styled
 * attributes at construction, and later from setCorners or setRadius.
 */
package com.kwai.widget

import app.kit.drawable.RoundBitmapDrawable
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import app.kit.widget.Styleables
import java.util.Arrays

class RoundBitmapImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {


    /**
     * Radii in pixels as pairs, clockwise from top left: indices 0-1 are top left, 2-3 top right,
     * 4-5 bottom right and 6-7 bottom left. The setters keep both values of each pair equal.
     */
    val corners = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)


    init {
        context.obtainStyledAttributes(attrs, Styleables.RoundBitmapImageView).apply {
            var radius = getDimensionPixelSize(Styleables.RoundBitmapImageView_corner, 0).toFloat()
            setRadius(radius)
            // Each per-corner attribute defaults to the value set from corner above and replaces
            // it only when present.
            radius = getDimensionPixelSize(Styleables.RoundBitmapImageView_topLeftCorner, corners[0].toInt()).toFloat()
            corners[0] = radius
            corners[1] = radius
            radius = getDimensionPixelSize(Styleables.RoundBitmapImageView_topRightCorner, corners[2].toInt()).toFloat()
            corners[2] = radius
            corners[3] = radius
            radius = getDimensionPixelSize(Styleables.RoundBitmapImageView_bottomRightCorner, corners[4].toInt()).toFloat()
            corners[4] = radius
            corners[5] = radius
            radius = getDimensionPixelSize(Styleables.RoundBitmapImageView_bottomLeftCorner, corners[6].toInt()).toFloat()
            corners[6] = radius
            corners[7] = radius
            // A RoundBitmapDrawable created while the superclass constructor ran got zero radii,
            // because corners was not yet set. The direct array writes above also bypass
            // setCorners, so the values are pushed here.
            applyCorners(drawable)
            recycle()
        }
    }


    fun setCorners(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        // Only even indices are compared, since each pair is kept equal. For example, calling
        // setRadius(8f) twice returns early on the second call.
        if (corners[0] == topLeft && corners[2] == topRight && corners[4] == bottomRight && corners[6] == bottomLeft) {
            return
        }

        corners[0] = topLeft
        corners[1] = topLeft
        corners[2] = topRight
        corners[3] = topRight

        corners[4] = bottomRight
        corners[5] = bottomRight
        corners[6] = bottomLeft
        corners[7] = bottomLeft

        applyCorners(drawable)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // Null and non-bitmap drawables pass through unchanged and get no rounding.
        super.setImageDrawable(drawable.let {
            if (it is BitmapDrawable) {
                RoundBitmapDrawable(resources, it.bitmap).apply {
                    applyCorners(this)
                }
            } else {
                it
            }
        })
    }

    fun setRadius(radius: Float) {
        setCorners(radius, radius, radius, radius)
    }

    fun applyCorners(drawable: Drawable?) {
        (drawable as? RoundBitmapDrawable)?.apply {
            // Still unset while ImageView's constructor applies the initial drawable
            val source: FloatArray? = this@RoundBitmapImageView.corners
            if (source != null) {
                System.arraycopy(source, 0, this.radii, 0, 8)
                hasCorners = false
                radii.forEach {
                    // Values of 0.05 or less count as square. All zeros leave hasCorners false,
                    // while one corner of 0.5 sets it true.
                    if (it > 0.05f) {
                        hasCorners = true
                        return@forEach
                    }
                }
            } else {
                Arrays.fill(radii, 0f)
                hasCorners = false
            }
            dirty = true
            invalidateSelf()
        }
    }
}

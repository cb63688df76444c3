/*
 * Draws a strip of the given color along the bottom edge of its bounds, strokeWidth pixels tall.
 * The strip's rectangle is rebuilt on each bounds change.
 */
package app.settings.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class BottomBorderDrawable(color: Int, private val strokeWidth: Float) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var borderRect: RectF? = null

    init {
        paint.strokeWidth = strokeWidth
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        // Nothing is drawn until bounds have been set once.
        borderRect?.let { canvas.drawRect(it, paint) }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        bounds?.let {
            // For example, bounds (0, 0, 100, 40) with strokeWidth 2 give the strip (0, 38, 100,
            // 40).
            borderRect = RectF(
                it.left.toFloat(),
                it.bottom - strokeWidth,
                it.right.toFloat(),
                it.bottom.toFloat()
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because only the bottom strip is painted and the rest of the bounds
     * stays empty.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

}

/*
 * Draws a bitmap cut to a rounded rectangle by filling a path with a shader of the bitmap. The
 * path and the shader's scale are rebuilt only when dirty is set. Code that changes radii or
 * hasCorners must also set dirty for the new outline to appear.
 */
package app.kit.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable

/**
 * A bitmap drawable whose corners are cut round. [radii] holds eight floats, (x, y) pairs from the
 * top-left corner clockwise; [hasCorners] says whether any radius is set, and [dirty] that the
 * outline must be rebuilt before the next draw.
 */
class RoundBitmapDrawable(res: Resources, bitmap: Bitmap?) : BitmapDrawable(res, bitmap) {

    val radii = FloatArray(8)
    var hasCorners = false
    var dirty = true

    private val path = Path()
    private val rect = RectF()
    private val shaderMatrix = Matrix()
    private val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        val source = bitmap
        // With no corners or no bitmap, the plain bitmap drawing is used.
        if (!hasCorners || source == null) {
            super.draw(canvas)
            return
        }
        if (dirty) {
            rect.set(bounds)
            path.reset()
            path.addRoundRect(rect, radii, Path.Direction.CW)
            val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // This stretches the bitmap to the bounds, so a 100x50 bitmap in 200x200 bounds is
            // scaled by 2 and 4. It is then moved to the bounds' corner.
            shaderMatrix.setScale(rect.width() / source.width, rect.height() / source.height)
            shaderMatrix.postTranslate(rect.left, rect.top)
            shader.setLocalMatrix(shaderMatrix)
            shaderPaint.shader = shader
            dirty = false
        }
        // Alpha and filter are copied on every draw, since they can change while the outline stays
        // the same.
        shaderPaint.alpha = paint.alpha
        shaderPaint.colorFilter = paint.colorFilter
        canvas.drawPath(path, shaderPaint)
    }

    override fun onBoundsChange(bounds: android.graphics.Rect) {
        super.onBoundsChange(bounds)
        // New bounds change both the path and the shader scale, so both are rebuilt on the next
        // draw.
        dirty = true
    }

    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        super.setColorFilter(colorFilter)
        invalidateSelf()
    }

    /**
     * The cut-off corners are transparent, so the drawable cannot report itself as opaque.
     */
    override fun getOpacity(): Int = if (hasCorners) PixelFormat.TRANSLUCENT else super.getOpacity()
}

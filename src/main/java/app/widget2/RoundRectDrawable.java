/*
 * Fills its area with a solid rounded rectangle in which each of the four corners can be switched
 * back to square. onBoundsChange keeps a local copy of the size at origin 0,0. draw paints the
 * rounded shape, then covers each unrounded corner with a radius-sized square in the same paint.
 */
package app.widget2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    public RectF bounds = new RectF();
    /**
     * Setting a flag to false squares that corner; the flags are read on every draw.
     */
    public boolean roundedBottomLeft = true;
    public boolean roundedBottomRight = true;
    public boolean roundedTopLeft = true;
    public boolean roundedTopRight = true;
    public float radius;
    public final Paint paint;

    public RoundRectDrawable(int color, float radius) {
        this.radius = radius;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(this.bounds, this.radius, this.radius, this.paint);
        // Square off every corner that should not be rounded
        if (!this.roundedTopLeft) {
            canvas.drawRect(0.0F, 0.0F, this.radius, this.radius, this.paint);
        }
        if (!this.roundedTopRight) {
            // Example: with 100x40 bounds and radius 8, the top-right square spans x 92 to 100 and
            // y 0 to 8.
            canvas.drawRect(this.bounds.right - this.radius, 0.0F, this.bounds.right, this.radius, this.paint);
        }
        if (!this.roundedBottomLeft) {
            canvas.drawRect(0.0F, this.bounds.bottom - this.radius, this.radius, this.bounds.bottom, this.paint);
        }
        if (!this.roundedBottomRight) {
            canvas.drawRect(this.bounds.right - this.radius, this.bounds.bottom - this.radius, this.bounds.right, this.bounds.bottom, this.paint);
        }
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Stored from the origin because draw works in coordinates starting at 0.
        this.bounds.set(0.0F, 0.0F, rect.width(), rect.height());
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners leave pixels uncovered and alpha can
        // be changed.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws a circular track and, over it, an arc covering progress / max of a full turn, starting at
 * a configurable angle. The setters are synchronized and setProgress redraws through
 * postInvalidate, so progress can be set from a non-UI thread; onDraw reads the fields directly.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressView extends View {
    public Paint paint;
    public RectF progressBounds;
    public int roundColor;
    public int startAngle;
    public int max = 0;
    public int progress = 0;
    public int progressColor = Color.BLUE;
    public float roundWidth = 100.0f;
    public float progressWidth = 100.0f;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre and size both come from the width, so on a view taller than wide the circle sits
        // at the top; subtracting half the track stroke keeps the ring inside the width.
        int width = getWidth() / 2;
        int i = (int) (width - (this.roundWidth / 2.0f));
        this.paint.setStrokeWidth(this.roundWidth);
        this.paint.setColor(this.roundColor);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        float f = width;
        canvas.drawCircle(f, f, i, this.paint);
        canvas.save();
        // Rotating the canvas about the centre moves the arc's 0° start; the default of 90 starts
        // it at the bottom, and it sweeps clockwise.
        canvas.rotate(this.startAngle, f, f);
        this.paint.setStrokeWidth(this.progressWidth);
        this.paint.setColor(this.progressColor);
        if (this.progressBounds == null) {
            this.progressBounds = new RectF(width - i, width - i, width + i, width + i);
        }
        this.progressBounds.set(width - i, width - i, width + i, width + i);
        // Integer sweep in degrees: progress 25 of max 100 gives 90, and max 0 gives no arc.
        canvas.drawArc(this.progressBounds, 0.0f, this.max == 0 ? 0 : (this.progress * 360) / this.max, false, this.paint);
        canvas.rotate(-this.startAngle, f, f);
        canvas.restore();
    }

    /**
     * A negative max throws; the current progress is neither clamped again nor redrawn here.
     */
    public synchronized void setMax(int max) {
        if (max >= 0) {
            this.max = max;
        } else {
            throw new IllegalArgumentException("max not less than 0");
        }
    }

    public synchronized void setProgress(int progress) {
        if (progress >= 0) {
            // Values above max are clamped to max, and negative values throw.
            if (progress > this.max) {
                progress = this.max;
            }
            this.progress = progress;
            postInvalidate();
        } else {
            throw new IllegalArgumentException("progress not less than 0");
        }
    }

    public RoundProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.roundColor = Color.RED;
        this.paint = new Paint();
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, ResourceIds.RoundProgressView);
        this.roundColor = attributes.getColor(ResourceIds.RoundProgressView_rpv_roundColor, Color.RED);
        // Widths are dimensions in pixels; the progress width defaults to the track width.
        this.roundWidth = attributes.getDimension(ResourceIds.RoundProgressView_rpv_roundWidth, 5.0f);
        this.progressColor = attributes.getColor(ResourceIds.RoundProgressView_rpv_progressColor, Color.GREEN);
        this.progressWidth = attributes.getDimension(ResourceIds.RoundProgressView_rpv_progressWidth, this.roundWidth);
        // The attribute default of 100 replaces the field initializer's 0, also in the
        // constructors that pass no attributes.
        this.max = attributes.getInteger(ResourceIds.RoundProgressView_rpv_max, 100);
        this.startAngle = attributes.getInt(ResourceIds.RoundProgressView_rpv_startAngle, 90);
        attributes.recycle();
    }
}

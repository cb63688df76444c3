/*
 * Fills a rectangle from the top edge down to a share of the height given by a progress
 * percentage, white unless another colour is set.
 */
package com.braderia.drabelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VerticalProgressView extends View {
    public Paint paint;
    public float progress;

    public VerticalProgressView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        // With height 200 and progress 25, the bar covers y from 0 to 50.
        canvas.drawRect(0.0f, 0.0f, width, (this.progress / 100.0f) * getHeight(), this.paint);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100 and redraws through postInvalidate, which may be called from any
        // thread.
        if (progress < 0.0f) {
            progress = 0.0f;
        } else if (progress > 100.0f) {
            progress = 100.0f;
        }
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Changes only the paint; the new colour shows on the next draw.
     */
    public void setProgressColor(int color) {
        this.paint.setColor(color);
    }

    public VerticalProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public VerticalProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaint();
    }
}

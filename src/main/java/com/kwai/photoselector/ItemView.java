/*
 * An ImageView that draws a stroked rectangle over its whole area while it is selected.
 * setSelected triggers a redraw so the border appears or disappears at once, and onDraw builds the
 * Paint on the first selected draw and then reuses it.
 */
package com.kwai.photoselector;

import app.profile.album.MiscUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ItemView extends ImageView {
    /**
     * Stays null until the view is first drawn while selected.
     */
    public Paint mPaint;

    public ItemView(Context context) {
        super(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(0xFFFE01AC);
                mPaint.setStrokeWidth(MiscUtils.dpToPx(2.5f));
            }
            // Drawn after super.onDraw so the border sits on top of the image.
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Without this the border would only change on the next unrelated redraw.
        invalidate();
    }
}

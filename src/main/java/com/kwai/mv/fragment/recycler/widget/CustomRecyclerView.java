/*
 * A RecyclerView that draws a one-pixel line along its top edge when forced to, or when the
 * content has scrolled away from the top. A scroll listener, added in the constructor, tracks
 * whether the vertical scroll offset is zero and redraws only when that changes. dispatchDraw
 * paints the line using a rectangle that is rebuilt on every size change.
 */
package com.kwai.mv.fragment.recycler.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    public static final int DEFAULT_LINE_COLOR = Color.parseColor("#66b5b5b5");
    public boolean lineEnabled;
    public boolean alwaysShowLine;
    /**
     * Starts with zero size, so nothing visible is drawn until onSizeChanged gives it a width.
     */
    public Rect lineRect = new Rect();
    public Paint linePaint;
    /**
     * Starts true so that no line shows before the first scroll event.
     */
    public boolean atTop;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        lineEnabled = true;
        atTop = true;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(DEFAULT_LINE_COLOR);
        addOnScrollListener(new TopScrollListener());
    }

    public void setLineEnabled(boolean lineEnabled) {
        this.lineEnabled = lineEnabled;
    }

    public void setAlwaysShowLine(boolean alwaysShowLine) {
        this.alwaysShowLine = alwaysShowLine;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The rectangle is one pixel tall and as wide as the view, so a width of 1080 gives
        // Rect(0, 0, 1080, 1).
        lineRect = new Rect(0, 0, getMeasuredWidth(), 1);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing after super places the line on top of the child views.
        super.dispatchDraw(canvas);

        // Draw the top divider line when forced, or when enabled and the list is scrolled away from the top
        if (alwaysShowLine || (lineEnabled && !atTop)) {
            canvas.drawRect(lineRect, linePaint);
        }

    }


    public final class TopScrollListener extends OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            boolean lastAtTop = atTop;
            // Reads the outer view's offset; zero means the first content pixel sits at the top
            // edge.
            atTop = computeVerticalScrollOffset() == 0;
            // onScrolled fires on every scroll step, so the view is invalidated only when the
            // at-top state flips.
            if (lastAtTop != atTop) {
                invalidate();
            }
        }
    }
}

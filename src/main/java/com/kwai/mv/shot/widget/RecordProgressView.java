/*
 * Draws recording progress in three layers on each frame: the full-width track, then the recorded
 * part from the left edge out to progress times the width, then a bar markWidth wide centred at
 * each stored segment mark. Every setter stores its value and calls invalidate, so the next onDraw
 * picks it up. Marks are kept in the order they were added, so removeLastSegmentMark undoes the
 * most recent one.
 */
package com.kwai.mv.shot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording progress bar of the shoot screen: a track, the recorded part (0 to 1 of the
 * record duration) and a thin mark where each recorded segment ends.
 */
public class RecordProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> segmentMarks = new ArrayList<>();
    private float progress;
    private int progressBackgroundColor = 0x80000000;
    private int progressColor = 0xFFFFD300;
    private int markColor = Color.WHITE;
    private float markWidth;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is two density-independent pixels, so on a screen of density 3.0 each mark is 6 px
        // wide.
        markWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    /** Clamped to 0..1. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressBackgroundColor(int color) {
        this.progressBackgroundColor = color;
        invalidate();
    }

    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    /** Marks the end of a segment at the given progress. */
    public void addSegmentMark(float progress) {
        segmentMarks.add(progress);
        invalidate();
    }

    public void removeLastSegmentMark() {
        if (!segmentMarks.isEmpty()) {
            segmentMarks.remove(segmentMarks.size() - 1);
            invalidate();
        }
    }

    public List<Float> getSegmentMarks() {
        // Returns a copy, so callers cannot change the marks that are drawn.
        return new ArrayList<>(segmentMarks);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(progressBackgroundColor);
        // The order matters: the recorded part paints over the track, then the marks paint over
        // both. At progress 0.4 on a 500 px view, the recorded part spans 0 to 200.
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, width * progress, height, paint);
        paint.setColor(markColor);
        for (float mark : segmentMarks) {
            float x = width * mark;
            // The bar is centred on x: a mark at 0.5 on a 500 px view with 6 px marks covers 247
            // to 253.
            canvas.drawRect(x - markWidth / 2, 0, x + markWidth / 2, height, paint);
        }
    }
}

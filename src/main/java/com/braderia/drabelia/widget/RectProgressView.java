/*
 * Draws a rectangular outline as a background stroke and, on top of it, a gradient stroke whose
 * length follows a progress value from 0 to 100, running clockwise from the top-left corner.
 * setProgress clamps the value and requests a redraw. onDraw rebuilds the gradient and the corner
 * thresholds in pathRanges only when the view size has changed, then picks the side the progress
 * ends on and traces the path up to that point. Both paints use a stroke twice outlineWidth wide,
 * and both paths start at x equal to outlineWidth on the top edge.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.ResourceIds;
import app.util6.CommonUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RectProgressView extends RelativeLayout {
    public int backgroundColor;
    public Paint backgroundPaint;
    public Path backgroundPath;
    /**
     * Size that the gradient, perimeter and pathRanges were last built for; both start at 0, so
     * the first draw at a non-zero size builds them.
     */
    public int cachedHeight;
    public int cachedWidth;
    public Context context;
    public int outlineWidth;
    // Progress values at which the path reaches the top-right, bottom-right and bottom-left corners
    public int[] pathRanges;
    /**
     * Twice the sum of width and height, in pixels; progress is mapped onto it as a percentage.
     */
    public int perimeter;
    public int progress;
    public Paint progressPaint;
    public int progressColor0;
    public int progressColor1;
    public int progressColor2;
    public int progressColor3;
    public Path topPath;

    public RectProgressView(Context context) {
        this(context, null);
    }

    /**
     * Rebuilds the full outline on each draw from the current size: top, right, bottom and left
     * edges, ending at the top-left corner.
     */
    private Path getBackGroundPath() {
        if (this.backgroundPath == null) {
            this.backgroundPath = new Path();
        }
        this.backgroundPath.reset();
        this.backgroundPath.moveTo(this.outlineWidth, 0.0f);
        this.backgroundPath.lineTo(getWidth(), 0.0f);
        this.backgroundPath.lineTo(getWidth(), getHeight());
        this.backgroundPath.lineTo(0.0f, getHeight());
        this.backgroundPath.lineTo(0.0f, 0.0f);
        return this.backgroundPath;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int segment;
        super.onDraw(canvas);
        canvas.drawPath(getBackGroundPath(), this.backgroundPaint);
        int currentProgress = this.progress;
        if (this.cachedWidth != getWidth() || this.cachedHeight != getHeight()) {
            this.cachedWidth = getWidth();
            this.cachedHeight = getHeight();
            // The sweep gradient is centred in the view, so the colour at a point depends on its
            // angle from the centre, not on progress.
            this.progressPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{this.progressColor0, this.progressColor1, this.progressColor2, this.progressColor3}, null));
            this.perimeter = (this.cachedWidth + this.cachedHeight) * 2;
            int[] ranges = this.pathRanges;
            // Each threshold is the percentage of the perimeter covered on reaching a corner. For
            // 300 by 100 pixels the perimeter is 800; the top-right corner is at 37 (30000 / 800
            // truncated), the bottom-right at 50 because width plus height is half the perimeter,
            // and the bottom-left at 87.
            ranges[0] = (int) ((this.cachedWidth * 100.0f) / this.perimeter);
            ranges[1] = 50;
            ranges[2] = ranges[0] + ranges[1];
            CommonUtils.createBuilder("generatePathRanges: ").append(this.pathRanges[0]).append(" ").append(this.pathRanges[1]).append(" ").append(this.pathRanges[2]).toString();
        }
        int[] ranges = this.pathRanges;
        // Segment 0 ends on the top edge, 1 on the right, 2 on the bottom and 3 on the left; a
        // value equal to a threshold stays on the earlier side.
        if (currentProgress <= ranges[0]) {
            segment = 0;
        } else if (currentProgress <= ranges[1]) {
            segment = 1;
        } else if (currentProgress <= ranges[2]) {
            segment = 2;
        } else {
            segment = 3;
        }
        if (this.topPath == null) {
            this.topPath = new Path();
        }
        this.topPath.reset();
        if (segment != 0) {
            if (segment != 1) {
                if (segment != 2) {
                    if (segment == 3) {
                        this.topPath.moveTo(this.outlineWidth, 0.0f);
                        this.topPath.lineTo(this.cachedWidth, 0.0f);
                        this.topPath.lineTo(this.cachedWidth, this.cachedHeight);
                        this.topPath.lineTo(0.0f, this.cachedHeight);
                        // On the left edge the path climbs from the bottom: at progress 90 in the
                        // 800-pixel example it ends at y = 0.10 × 800 = 80.
                        this.topPath.lineTo(0.0f, ((1.0f * (100 - currentProgress)) / 100.0f) * this.perimeter);
                    }
                } else {
                    this.topPath.moveTo(this.outlineWidth, 0.0f);
                    this.topPath.lineTo(this.cachedWidth, 0.0f);
                    this.topPath.lineTo(this.cachedWidth, this.cachedHeight);
                    // Along the bottom the end point moves leftwards: at progress 60 in the
                    // example, x = (87 − 60) / 100 × 800 = 216.
                    this.topPath.lineTo(((1.0f * (this.pathRanges[2] - currentProgress)) / 100.0f) * this.perimeter, this.cachedHeight);
                }
            } else {
                this.topPath.moveTo(this.outlineWidth, 0.0f);
                this.topPath.lineTo(this.cachedWidth, 0.0f);
                // Down the right edge, y grows with progress past the top-right threshold: at
                // progress 45, y = (45 − 37) / 100 × 800 = 64.
                this.topPath.lineTo(this.cachedWidth, ((1.0f * (currentProgress - this.pathRanges[0])) / 100.0f) * this.perimeter);
            }
        } else {
            // Distance along the top edge: at progress 20 on an 800-pixel perimeter it is 160.
            // While it is still left of the start x, only a move is recorded and no stroke is
            // drawn.
            float f = ((1.0f * currentProgress) / 100.0f) * this.perimeter;
            float startX = this.outlineWidth;
            if (f < startX) {
                this.topPath.moveTo(startX, 0.0f);
            } else {
                this.topPath.moveTo(startX, 0.0f);
                this.topPath.lineTo(f, 0.0f);
            }
        }
        canvas.drawPath(this.topPath, this.progressPaint);
    }

    public void setOutlineBackGroundColor(int color) {
        this.backgroundColor = color;
        this.backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100: −5 becomes 0 and 150 becomes 100.
        int clamped = 100;
        if (progress < 0) {
            progress = 0;
        }
        if (progress <= 100) {
            clamped = progress;
        }
        this.progress = clamped;
        invalidate();
    }

    public RectProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RectProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Allocated before any draw, because onDraw writes the thresholds into it.
        this.pathRanges = new int[3];
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, ResourceIds.RectProgressView);
        // The background defaults to colour 0, fully transparent, and the four gradient colours
        // default to white.
        this.backgroundColor = attributes.getColor(ResourceIds.RectProgressView_back_ground_progress_color, 0);
        this.progressColor0 = attributes.getColor(ResourceIds.RectProgressView_progress_color0, Color.WHITE);
        this.progressColor1 = attributes.getColor(ResourceIds.RectProgressView_progress_color1, Color.WHITE);
        this.progressColor2 = attributes.getColor(ResourceIds.RectProgressView_progress_color2, Color.WHITE);
        this.progressColor3 = attributes.getColor(ResourceIds.RectProgressView_progress_color3, Color.WHITE);
        // Outline width in pixels, default 3; the stroke drawn is twice this wide.
        this.outlineWidth = attributes.getDimensionPixelSize(ResourceIds.RectProgressView_outlineWidth, 3);
        attributes.recycle();
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.outlineWidth * 2);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.outlineWidth * 2);
        // ViewGroup subclasses skip onDraw by default; clearing this flag lets the outline and
        // progress draw.
        setWillNotDraw(false);
    }
}

/*
 * Shows an image clipped to a rectangle whose four corners can each have their own rounding, and
 * can paint a colour over the result. readAttributes resolves the four corner radii once, at
 * construction. onDraw builds a clip path from them, lets the image draw inside it, then fills the
 * cover colour if one is set. Each corner is drawn as a quadratic curve whose control point is the
 * rectangle's own corner.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundAngleImageView extends AppCompatImageView {
    public Path clipPath;
    public int coverColor;
    /**
     * Value an unset attribute falls back to; a corner still equal to it afterwards takes the
     * common radius.
     */
    public int defaultRadius;
    public int leftBottomRadius;
    public int leftTopRadius;
    public int radius;
    public int rightBottomRadius;
    public int rightTopRadius;

    public RoundAngleImageView(Context context) {
        super(context);
        this.defaultRadius = 0;
        // Integer.MAX_VALUE marks that no cover colour is set, so passing exactly that value to
        // setCoverColor also turns the cover off.
        this.coverColor = Integer.MAX_VALUE;
        readAttributes(context, null);
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, ResourceIds.RoundAngleImageView);
        // Radii are read as pixel offsets; unset attributes give 0.
        this.radius = attributes.getDimensionPixelOffset(ResourceIds.RoundAngleImageView_radius, this.defaultRadius);
        this.leftTopRadius = attributes.getDimensionPixelOffset(ResourceIds.RoundAngleImageView_left_top_radius, this.defaultRadius);
        this.rightTopRadius = attributes.getDimensionPixelOffset(ResourceIds.RoundAngleImageView_right_top_radius, this.defaultRadius);
        this.rightBottomRadius = attributes.getDimensionPixelOffset(ResourceIds.RoundAngleImageView_right_bottom_radius, this.defaultRadius);
        this.leftBottomRadius = attributes.getDimensionPixelOffset(ResourceIds.RoundAngleImageView_left_bottom_radius, this.defaultRadius);
        // Because the fallback is 0, a corner explicitly set to 0 also takes the common radius:
        // with radius 16 and right_top_radius 0, the top-right corner gets 16.
        int defaultValue = this.defaultRadius;
        // Corners without an own radius fall back to the common radius
        if (defaultValue == this.leftTopRadius) {
            this.leftTopRadius = this.radius;
        }
        if (defaultValue == this.rightTopRadius) {
            this.rightTopRadius = this.radius;
        }
        if (defaultValue == this.rightBottomRadius) {
            this.rightBottomRadius = this.radius;
        }
        if (defaultValue == this.leftBottomRadius) {
            this.leftBottomRadius = this.radius;
        }
        attributes.recycle();
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Horizontal room the corners need: the larger left radius plus the larger right one, and
        // maxVertical does the same for top and bottom. With top-left 20 and top-right 30, a view
        // narrower than 50 pixels draws unclipped.
        int max = Math.max(this.leftTopRadius, this.leftBottomRadius) + Math.max(this.rightTopRadius, this.rightBottomRadius);
        int maxVertical = Math.max(this.leftTopRadius, this.rightTopRadius) + Math.max(this.leftBottomRadius, this.rightBottomRadius);
        int width = getWidth();
        int height = getHeight();
        // Width may equal the room needed, but height must exceed it; otherwise no clip is applied
        // and the image draws with square corners.
        if (width >= max && height > maxVertical) {
            if (this.clipPath == null) {
                this.clipPath = new Path();
            }
            this.clipPath.reset();
            // The outline starts just after the top-left curve, runs clockwise, and closes with
            // that curve back at the start point.
            this.clipPath.moveTo(this.leftTopRadius, 0.0f);
            this.clipPath.lineTo(width - this.rightTopRadius, 0.0f);
            Path path = this.clipPath;
            float f = width;
            path.quadTo(f, 0.0f, f, this.rightTopRadius);
            this.clipPath.lineTo(f, height - this.rightBottomRadius);
            Path path2 = this.clipPath;
            float bottom = height;
            path2.quadTo(f, bottom, width - this.rightBottomRadius, bottom);
            this.clipPath.lineTo(this.leftBottomRadius, bottom);
            this.clipPath.quadTo(0.0f, bottom, 0.0f, height - this.leftBottomRadius);
            this.clipPath.lineTo(0.0f, this.leftTopRadius);
            this.clipPath.quadTo(0.0f, 0.0f, this.leftTopRadius, 0.0f);
            // If the canvas rejects path clipping, the stack trace is printed and the image draws
            // unclipped.
            try {
                canvas.clipPath(this.clipPath);
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
        // The clip is still active here, so both the image and the cover stay inside the rounded
        // shape.
        super.onDraw(canvas);
        int color = this.coverColor;
        if (color != Integer.MAX_VALUE) {
            canvas.drawColor(color);
        }
    }

    /**
     * Nothing is invalidated, so the new colour shows on the next draw.
     */
    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    public RoundAngleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.defaultRadius = 0;
        this.coverColor = Integer.MAX_VALUE;
        readAttributes(context, attributeSet);
    }

    public RoundAngleImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.defaultRadius = 0;
        this.coverColor = Integer.MAX_VALUE;
        readAttributes(context, attributeSet);
    }
}

/*
 * Draws an open ring gauge with three layers: a filled background with a round hole cut through
 * it, a track arc with a gap, and a gradient progress arc laid over the track. initAttributes
 * reads sizes, angles and colors, and setAngles turns the start and gap angles into the arc start,
 * arc length and gradient rotation; only after that are the paints built. setProgress maps a 0 to
 * 100 value onto degrees of that arc and animates it through a FaceCircleAnimListener. onDraw
 * draws progressSweep degrees from the arc start. The rectangles and the gradient are created on
 * the first draw and reused afterwards.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.ResourceIds;
import app.widget2.FaceCircleAnimListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class FaceCircleProgressView extends View {
    // FIELDS

    public int backgroundColor = 0xffffffff;
    public int arcBackgroundColor = Color.parseColor("#cccccc");

    public Paint backgroundPaint;
    public Paint strokePaint;
    public Paint progressPaint;

    /**
     * Side of the square the ring fits in, in pixels. It stays 0 when the view is built without
     * attributes, as does borderWidth.
     */
    public float arcDiameter;
    public float borderWidth;
    public float progress = 0.0f;
    /**
     * Degrees of the ring that are drawn, 360 minus the gap; progress 100 maps to all of them.
     */
    public float sweepAngle;
    /**
     * Angle where both the track and the progress arc begin, measured clockwise from three o'clock
     * as Canvas does.
     */
    public float startAngleOffset;
    /**
     * Rotation applied to the sweep gradient, which puts the gradient's color seam at the middle
     * of the gap rather than at three o'clock.
     */
    public float rotation;
    /**
     * Arc length in degrees that onDraw draws over the track; starts at 0.
     */
    public float progressSweep;

    public int progressColor0;
    public int progressColor1;
    public int[] gradientColors = null;

    public RectF backgroundRect;
    public RectF arcRect;
    public Matrix gradientMatrix;
    public SweepGradient gradient;

    public float centerX;
    public float centerY;
    public float radius;
    public PorterDuffXfermode xfermode;

    public ProgressListener progressListener;

    // CONSTRUCTOR

    public FaceCircleProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FaceCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FaceCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    // PUBLIC METHOD

    public void setArcBackgroundColor(int arcBackgroundColor) {
        this.arcBackgroundColor = arcBackgroundColor;
    }

    public void setOnProgressListener(ProgressListener progressListener) {
    }

    public void setProgress(float progress) {
        // Values above 100 are capped, e.g. 130 maps to the full arc; values below 0 are not
        // clamped.
        if (progress > 100) {
            progress = 100;
        }
        // The stored value is a public field that may have been set directly, so the starting
        // value is capped as well.
        if (this.progress > 100) {
            this.progress = 100;
        }

        // Both ends are converted from percent to degrees of the visible arc. With a 30 degree
        // gap, sweepAngle is 330, so going from 20 to 50 animates from 66 to 165 degrees.
        float start = this.progress / 100f * sweepAngle;
        float end = progress / 100f * sweepAngle;

        ValueAnimator progressAnim = ValueAnimator.ofFloat(start, end);
        progressAnim.setDuration(500); // 动画时长
        progressAnim.setTarget(progressSweep);
        // Each animation frame goes to a FaceCircleAnimListener built with this view; onDraw reads
        // progressSweep for the arc length.
        progressAnim.addUpdateListener(new FaceCircleAnimListener(this));
        progressAnim.start();

        // Stored after the animation starts, so the next call animates from this target even if
        // the current animation is still running.
        this.progress = progress;
    }

    // PRIVATE METHOD
    public final void initAttributes(Context context, AttributeSet attrs) {
        // let value be default_value, if values' not config in xml
        int top_start_angle = 90;
        int top_blank_angle = 30;
        // Without attributes, arcDiameter, borderWidth and both progress colors keep their field
        // default of 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.FaceCircleProgressView);
            arcDiameter = ta.getDimension(ResourceIds.FaceCircleProgressView_arc_diameter, 750.0F);
            borderWidth = ta.getDimension(ResourceIds.FaceCircleProgressView_border_width, 18.0F);
            top_start_angle = ta.getInt(ResourceIds.FaceCircleProgressView_start_angle, 90);
            top_blank_angle = ta.getInt(ResourceIds.FaceCircleProgressView_blank_angle, 30);

            backgroundColor = ta.getColor(ResourceIds.FaceCircleProgressView_background_color, -1);
            arcBackgroundColor = ta.getColor(ResourceIds.FaceCircleProgressView_arc_background_color, -1);
            progressColor0 = ta.getColor(ResourceIds.FaceCircleProgressView_progress_color_0, -1);
            progressColor1 = ta.getColor(ResourceIds.FaceCircleProgressView_progress_color_1, -1);

            ta.recycle();

        }

        // Built only after the attributes are read, so the gradient uses the configured colors.
        gradientColors = new int[]{progressColor0, progressColor1};

        // construct Paint objects
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        // A hardware layer gives the view its own offscreen buffer, so the XOR circle in onDraw
        // clears only this view's pixels, not what lies behind the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Must run before the paints are set up, because the progress cap choice below depends on
        // sweepAngle.
        setAngles(top_start_angle, top_blank_angle);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);

        strokePaint = new Paint();
        strokePaint.setColor(arcBackgroundColor);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(borderWidth);

        progressPaint = new Paint();
        progressPaint = new Paint();
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        // Round caps are used only when the ring has a gap; with a 0 degree gap the arc is a full
        // circle.
        if (sweepAngle != 360.0f) {
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(borderWidth);
    }

    public void setAngles(float startAngle, float blankAngle) {
        // A start of 0 is treated as 360, which points the same way, and anything above 360 is
        // reset to 360; negative values pass through unchanged.
        if (startAngle == 0 || startAngle > 360) {
            startAngle = 360;
        }
        // The gap is centred on startAngle. With start 90 and gap 30, the arc begins at 105 and
        // runs 330 degrees to 435 (that is, 75), leaving 75 to 105 empty.
        this.startAngleOffset = startAngle + blankAngle / 2;
        this.sweepAngle = 360 - blankAngle;
        this.rotation = startAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float _h = getHeight();
        float _w = getWidth();
        float _d = arcDiameter;
        // _r is the diameter less half the stroke and serves as the arc rectangle's far edge, so
        // the stroke stays inside the square. With diameter 750, border 18 and an 800 by 800 view,
        // the square starts at 25 and the rectangle spans 34 to 766.
        float _r = _d - borderWidth / 2;
        float lefOffset = (_w - _d) / 2;
        float topOffset = (_h - _d) / 2;
        // Both rectangles are created once, on the first draw, so they keep the size the view had
        // at that time.
        if (backgroundRect == null) {
            backgroundRect = new RectF(0, 0, _w, _h);
        }
        if (arcRect == null) {
            float lineWidth = borderWidth / 2;
            float right = lefOffset + _r;
            float bottom = topOffset + _r;
            arcRect = new RectF(lefOffset + lineWidth, topOffset + lineWidth, right, bottom);
        }

        centerX = _w / 2;
        centerY = _h / 2;
        // Leaves a 10 pixel band of background between the hole and the track's inner edge: 375
        // minus 18 minus 10 gives a hole radius of 347, against the track's inner edge at 357.
        radius = arcDiameter / 2 - borderWidth - 10;

        // Draw background
        canvas.drawRect(backgroundRect, backgroundPaint);

        // Draw circle that will be used to fill transparent color and make a donut shape
        String s = "rect width = " + backgroundRect.width() + " rect hight = " + backgroundRect.height() + " circle radius = " + radius;
        backgroundPaint.setXfermode(xfermode);
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        // Reset right away, because backgroundPaint draws the full rectangle again on the next
        // frame and that draw must not be XOR-ed.
        backgroundPaint.setXfermode(null);

        // Draw background arc
        canvas.drawArc(arcRect, startAngleOffset, sweepAngle, false, strokePaint);

        // Draw progress
        if (gradient == null) {
            // The gradient is centred on the first draw's centre and reused; only its rotation
            // matrix is reapplied each frame.
            gradient = new SweepGradient(centerX, centerY, gradientColors, null);
        }
        if (gradientMatrix == null) {
            gradientMatrix = new Matrix();
        }
        gradientMatrix.setRotate(rotation, centerX, centerY);
        gradient.setLocalMatrix(gradientMatrix);
        progressPaint.setShader(gradient);

        // Shares the track's rectangle and start angle, so a progressSweep equal to sweepAngle
        // exactly covers the track.
        canvas.drawArc(arcRect, startAngleOffset, progressSweep, false, progressPaint);
    }

    // INNER CLASS
    public interface ProgressListener {}
}

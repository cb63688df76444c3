/*
 * Draws a circular progress ring whose arc uses a four-color sweep gradient, with an optional
 * label and bold percentage in the middle. The constructor reads sizes, colors, max, start angle
 * and text from XML attributes, falling back to defaults. setMax and setProgress check and store
 * values, and setProgress requests a redraw that may be posted from any thread. onDraw recomputes
 * geometry from the current fields on every frame, sharing one Paint for the ring, the arc and the
 * text.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class GradientRoundProgress extends View {
    /**
     * Shared by every drawing step, so each step sets the stroke width, color, shader and text
     * size it needs before drawing.
     */
    public Paint paint;
    /**
     * 画圆所在的矩形区域
     */
    public RectF arcRect;
    /**
     * 圆形的颜色
     */
    public int roundColor;

    /**
     * 圆形进度的颜色
     */
    public int progressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    public int textColor;

    /**
     * 中间进度刻度值的字体大小
     */
    public float textSize;

    /**
     * Text size of the bold percentage; textSize applies to the label.
     */
    public float numSize;

    /**
     * 中间百分比字符串
     */
    public String text;
    /**
     * 圆形的宽度
     */
    public float roundWidth;

    /**
     * 圆形进度的宽度
     */
    public float progressWidth;

    /**
     * 最大进度
     */
    public int max;

    /**
     * 当前进度
     */
    public int progress;

    /**
     * 是否显示中间的进度
     */
    public boolean textShow;

    /**
     * 开始角度
     */
    public int startAngle;

    public int progressColor0;

    public int progressColor1;

    public int progressColor2;

    public int progressColor3;

    public GradientRoundProgress(Context context) {
        this(context, null);
    }

    public GradientRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRoundProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        // attrs is null for the one-argument constructor, and the getter defaults below then fill
        // the fields.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, ResourceIds.GradientRoundProgress);
        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(ResourceIds.GradientRoundProgress_grp_roundColor, 0xFFFF0000);
        roundWidth = mTypedArray.getDimension(ResourceIds.GradientRoundProgress_grp_roundWidth, 5);
        progressColor = mTypedArray.getColor(ResourceIds.GradientRoundProgress_grp_progressColor, 0xFF00FF00);
        // 尝试设置宽度，缺省为背宽
        progressWidth = mTypedArray.getDimension(ResourceIds.GradientRoundProgress_grp_progressWidth, roundWidth);
        text = mTypedArray.getString(ResourceIds.GradientRoundProgress_grp_text);
        textColor = mTypedArray.getColor(ResourceIds.GradientRoundProgress_grp_textColor, 0xFF00FF00);
        textSize = mTypedArray.getDimension(ResourceIds.GradientRoundProgress_grp_textSize, 11);
        numSize = mTypedArray.getDimension(ResourceIds.GradientRoundProgress_grp_numSize, 14);

        max = mTypedArray.getInteger(ResourceIds.GradientRoundProgress_grp_max, 100);
        startAngle = mTypedArray.getInt(ResourceIds.GradientRoundProgress_grp_startAngle, 90);
        textShow = mTypedArray.getBoolean(ResourceIds.GradientRoundProgress_grp_textShow, true);
        progressColor0 = mTypedArray.getColor(ResourceIds.GradientRoundProgress_grp_progress_color0, 0xFF00FF00);
        progressColor1 = mTypedArray.getColor(ResourceIds.GradientRoundProgress_grp_progress_color1, 0xFF00FF00);
        progressColor2 = mTypedArray.getColor(ResourceIds.GradientRoundProgress_grp_progress_color2, 0xFF00FF00);
        progressColor3 = mTypedArray.getColor(ResourceIds.GradientRoundProgress_grp_progress_color3, 0xFF00FF00);
        mTypedArray.recycle();
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // A max of 0 is accepted, and onDraw then draws no arc. The current progress is neither
        // re-clamped nor redrawn here.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw, while values above max are capped: with max 100, a value of 150
        // is stored as 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }

        this.progress = progress;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The centre is width / 2 on both axes, so the ring assumes a square view; the height is
        // not read.
        float f_centre = centre;
        // Radius to the stroke's centre line, pulled in by half the ring width so the stroke stays
        // inside the view: width 200 and ring width 10 give centre 100 and radius 95.
        int radius = (int) (f_centre - roundWidth / 2); // 圆环的半径
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        canvas.drawCircle(f_centre, f_centre, radius, paint); // 画出圆环

        // Rotating the canvas moves the arc start to startAngle and turns the sweep gradient with
        // it, so the gradient's first color sits at the start of the arc.
        canvas.save();
        canvas.rotate((float) startAngle, f_centre, f_centre);

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor); // 设置进度的颜色
        if (arcRect == null) {
            // Reused across frames but reset each time, because the radius follows the current
            // view width.
            arcRect = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        } else {
            arcRect.set(centre - radius, centre - radius, centre + radius, centre + radius);
        }
        // Gives integer degrees: progress 25 of max 100 gives 90. Multiplying before dividing
        // keeps small progress values from truncating to 0. A max of 0 gives no arc.
        int sweepAngle = max > 0 ? progress * 360 / max : 0;
        // A new gradient is built each frame, with the four configured colors spread evenly round
        // the full circle.
        SweepGradient sweepGradient = new SweepGradient(f_centre, f_centre, new int[]{progressColor0, progressColor1, progressColor2, progressColor3}, null);
        paint.setShader(sweepGradient);
        canvas.drawArc(arcRect, 0, sweepAngle, false, paint); // 根据进度画圆弧
        // Cleared so the text drawn below uses the plain text color rather than the gradient.
        paint.setShader(null);

        canvas.rotate((float) -startAngle, f_centre, f_centre);
        canvas.restore();

        /**
         * 画中间文字
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // Computed in floats, then truncated: 2 of 3 gives 66. With max 0 and progress 0, 0/0 is
        // NaN, which the int cast turns into 0.
        int percent = (int) (((float) progress / (float) max) * 100);

        // Both texts are drawn only when textShow is on and a non-empty label exists; the
        // percentage is never shown on its own.
        if (textShow && text != null && text.length() > 0 && percent >= 0) {
            paint.setTypeface(Typeface.DEFAULT);
            // Label and number are each centred horizontally by subtracting half their measured
            // width. The label's baseline sits textSize + 5 pixels below the centre, and the
            // number's baseline sits on the centre line.
            float text_width = paint.measureText(text);
            // 画出刻度值
            canvas.drawText(text, f_centre - text_width / 2, f_centre + textSize + 5, paint);
            paint.setTextSize(numSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            float textWidth = paint.measureText(percent + "%");
            // 画出进度百分比
            canvas.drawText(percent + "%", f_centre - textWidth / 2, f_centre, paint);
        }

    }

}

/*
 * Draws a crop progress bar with a fixed height of 70dp: a rounded-rectangle outline and a
 * vertical indicator line at progressX. Colours and stroke widths come from the CropProgress
 * styled attributes. All geometry is worked out once in init and reused by every onDraw, and
 * onMeasure only chooses the width, by measure mode.
 */
package com.kwai.mv.edit.video.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import app.profile.album.dpToPx as dp
import app.profile.album.screenWidth

import app.mv.core.edit.video.R

class VideoCropProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    //默认宽度：屏幕宽度减去两侧边距
    private val segmentBase = screenWidth() - dp(20f) * 2

    //单个子矩形宽度
    private val segmentWidth: Float = (screenWidth() - dp(20f) * 2).toFloat() / 6.toFloat()

    //切割子矩形个数
    private var segmentCount = 6;

    /** 边线画笔  */
    private val borderPaint = Paint()

    /** 边线颜色  */
    private var borderColor = Color.BLACK

    /** 边线宽度  */
    private var borderWidth: Float = dp(3f).toFloat()

    /** 边框 */
    private lateinit var borderRect: RectF

    /** 最大进度  */
    private var maxProgress = 100f

    /** 边线圆角  */
    private var cornerRadius = dp(4f).toFloat()

    /** 进度指示线画笔  */
    private val progressPaint = Paint()

    /** 进度指示颜色  */
    private var progressColor = Color.BLACK

    /** 进度指示线宽度  */
    private var progressWidth: Float = dp(3f).toFloat()

    /**
     * The right edge of borderRect is built from this fixed value, not from the width chosen in
     * onMeasure.
     */
    private var viewWidth: Int = segmentBase

    private var rectTop: Float

    private val rectBottom: Float

    private val progressBottom: Float

    private var progressTop: Float

    /** 进度指示线第一个x坐标轴  */
    private val startOffset: Float
    private var progressX: Float

    init {
        // rectBottom, progressBottom, startOffset and rectTop use the initial borderWidth, because
        // the styled width is read further down. Since rectBottom is 70dp minus two border widths,
        // rectTop works out to one border width.
        rectBottom = dp(70f) - borderWidth * 2
        progressWidth = dp(3f).toFloat()
        progressColor = Color.BLACK
        progressBottom = dp(70f) - borderWidth / 2
        progressTop = dp(3f).toFloat()
        startOffset = borderWidth
        progressX = startOffset
        rectTop = (dp(70f) - rectBottom) / 2
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CropProgress)
        borderColor = a.getColor(R.styleable.CropProgress_crop_border_color, Color.BLACK)
        borderWidth = a.getDimension(R.styleable.CropProgress_crop_border_width, dp(3f).toFloat());
        progressColor = a.getColor(R.styleable.CropProgress_crop_progress_color, Color.BLACK)
        progressWidth = a.getDimension(R.styleable.CropProgress_crop_progress_width, dp(3f).toFloat())
        a.recycle()
        // Inset by half the stroke on each side so the outline stays inside the view horizontally;
        // its top sits one border width below rectTop.
        borderRect = RectF(
            borderWidth / 2,
            rectTop + borderWidth,
            viewWidth - borderWidth / 2,
            rectBottom.toFloat()
        )
        //初始化边框
        borderPaint.color = borderColor;
        borderPaint.isAntiAlias = true;
        borderPaint.strokeCap = Paint.Cap.ROUND;
        borderPaint.strokeWidth = borderWidth;
        borderPaint.style = Paint.Style.STROKE;
        //初始化进度指示
        progressPaint.color = progressColor;
        progressPaint.isAntiAlias = true;
        progressPaint.strokeCap = Paint.Cap.ROUND;
        progressPaint.strokeWidth = progressWidth;
        progressPaint.style = Paint.Style.FILL;
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The outline is drawn first so the indicator line is drawn over it; drawLine strokes the
        // line even though the style of progressPaint is FILL.
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint)
        canvas.drawLine(progressX, progressTop, progressX, progressBottom, progressPaint)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        var width = MeasureSpec.getSize(widthMeasureSpec);
        //根据测量模式设置宽高
        when (modeWidth) {
            MeasureSpec.AT_MOST -> {
                width = if (segmentCount == 6) {
                    segmentBase
                } else {
                    (segmentCount * segmentWidth + borderWidth / 2).toInt();
                }
            }
            MeasureSpec.EXACTLY -> {
            }
            else -> {
                width = screenWidth() - dp(20f) * 2;
            }
        }
        setMeasuredDimension(width, dp(70f));
    }

    /** 设置最大进度  */
    fun setMaxProgress(maxProgress: Float) {
        this.maxProgress = maxProgress
    }

}

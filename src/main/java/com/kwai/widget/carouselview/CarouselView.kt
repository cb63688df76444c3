/*
 * Shows a horizontal image carousel: a FrameLayout wraps a RecyclerView fed by a CarouselAdapter,
 * draws page-indicator dots over it, and advances pages on a timer. setImages fills the adapter,
 * jumps currentPosition to a large multiple of the image count, and starts the timer. The
 * autoScroller runnable then increments currentPosition, smooth-scrolls to it, reports the new
 * page and reposts itself. Attaching, window visibility and touch gestures start and stop that
 * runnable. dispatchDraw reduces currentPosition modulo the adapter's realCount to pick the
 * indicator drawn as a line.
 */
package com.kwai.widget.carouselview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.album.MiscUtils
import app.core.widget.R
import app.core.widget.carousel.CarouselAdapter
import app.core.widget.carousel.CarouselScrollListener
import kotlin.math.abs
import androidx.recyclerview.widget.PagerSnapHelper

class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView
    private var adapter: CarouselAdapter

    /**
     * Adapter position, which can be far larger than the image count; getRealPosition folds it
     * back into the image range for the indicator and the listener.
     */
    private var currentPosition: Int = 0

    private var scrollChangeListener: OnScrollChangeListener? = null

    /**
     * Read once in init, so changing it later would not attach or remove the snap helper and
     * scroll listener.
     */
    private var scrollable: Boolean = true

    private var strokePaint: Paint = Paint()
    private var fillPaint: Paint = Paint()

    private val unselectedColor: Int = Color.parseColor("#80ffffff")
    private val selectedColor: Int = Color.parseColor("#ffffff")

    /**
     * Indicator sizes are converted from dp to pixels once, at construction.
     */
    private val dotRadius: Float = MiscUtils.dpToPx(2.9f).toFloat()
    private val selectedWidth: Float = MiscUtils.dpToPx(10f).toFloat()
    private val indicatorGap: Float = MiscUtils.dpToPx(5f).toFloat()
    /**
     * Thickness of the selected line; with the round cap set in init, the line reaches half this
     * width past each end.
     */
    private val strokeWidth: Float = MiscUtils.dpToPx(5f).toFloat()

    private var indicatorVisible = false

    /**
     * Milliseconds between automatic advances, taken from the attribute with a default of 3000.
     */
    private var autoScrollInterval: Long = 0
    /**
     * Corner radius in dp; setImages converts it to pixels before handing it to the adapter.
     */
    private var radius: Int = 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CarouselView)
        autoScrollInterval = array.getInt(R.styleable.CarouselView_carouse_interval, 3000).toLong()
        scrollable = array.getBoolean(R.styleable.CarouselView_carouse_scrollable, true)
        indicatorVisible = array.getBoolean(R.styleable.CarouselView_carouse_indicatorState, false)
        radius = array.getInt(R.styleable.CarouselView_carouse_radius, 0)
        array.recycle()

        strokePaint.apply {
            color = selectedColor
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = this@CarouselView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        fillPaint.apply {
            color = unselectedColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        recyclerView = RecyclerView(context)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        recyclerView.layoutManager = LinearLayoutManager(context, 0, false)
        adapter = CarouselAdapter()
        recyclerView.adapter = adapter
        // 可滑动时添加滚动监听和吸附
        if (scrollable) {
            // Without scrolling, no scroll listener or snapping is attached, and dispatchTouchEvent
            // keeps moves from the list, so it never moves by touch.
            recyclerView.addOnScrollListener(CarouselScrollListener(this))
            // Snaps each fling or drag to a single full page, so positions stay aligned with
            // pages.
            PagerSnapHelper().attachToRecyclerView(recyclerView)
        }
        addView(
            recyclerView, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * With 4 images, a currentPosition of 1073741821 gives 1073741821 % 4 = 1, the second image.
     */
    private fun getRealPosition(): Int {
        return currentPosition % adapter.realCount()
    }

    /**
     * Coordinates of the last ACTION_DOWN; each move is measured against them to judge the
     * gesture's direction.
     */
    private var downX = 0
    private var downY = 0

    /**
     * Removes any pending autoScroller post, so no further advance happens until startAutoScroll
     * posts it again.
     */
    fun stopAutoScroll() {
        removeCallbacks(autoScroller)
    }

    /**
     * Children are drawn first, so the indicator sits on top of the images.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!indicatorVisible) {
            return
        }
        val count = adapter.realCount()
        // 只有多于一张图时才显示指示器
        if (count <= 1) return

        canvas ?: return

        // 计算指示器总宽度
        val totalWidth = (selectedWidth) + (dotRadius * 2) * (count - 1) +
                (indicatorGap) * (count - 1)

        // 计算起始X位置（从左侧开始）
        var startX = (width - totalWidth) / 2f
        // 计算Y位置（底部）
        val centerY = (height - MiscUtils.dpToPx(12f)).toFloat()

        // After a dot, the next mark starts one diameter plus one gap to the right; after the
        // selected line it moves a further line width, so the line takes more room than a dot.
        val sizeWithGap = (dotRadius * 2) + (indicatorGap)
        val selectedSize = (indicatorGap) + selectedWidth + (dotRadius * 2)
        // 绘制每个指示点
        for (i in 0 until count) {
            // The selected page is drawn as a white round-capped line; every other page is a
            // half-transparent filled circle centred at startX.
            if (i == getRealPosition()) {
                canvas.drawLine(startX, centerY, startX + selectedWidth, centerY, strokePaint)
                startX += selectedSize
                continue
            }
            canvas.drawCircle(startX, centerY, dotRadius, fillPaint)
            startX += sizeWithGap
        }
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        // Without scrolling, moves are consumed here so the list never drags; downs and ups still
        // reach the items, so a tap clicks one.
        if (!scrollable) {
            return e.action == MotionEvent.ACTION_MOVE || super.dispatchTouchEvent(e)
        }
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x.toInt()
                downY = e.y.toInt()
                /**通知父布局，自己拿事件自己内部消化，父布局不拦截*/
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val x = e.x.toInt()
                val y = e.y.toInt()
                val dx = x - downX
                val dy = y - downY
                // The gesture counts as horizontal when dx is more than half of dy. For example,
                // dx 20 and dy 30 give 40 > 30, so the parent may not intercept and auto scroll
                // stops. With dx 10 and dy 30, 20 > 30 is false and the parent may take the
                // gesture.
                val needIntercept = abs(dx) * 2 > abs(dy)
                /**根据条件判断是否允许父容器拦截事件*/
                parent.requestDisallowInterceptTouchEvent(needIntercept)
                if (needIntercept) {
                    stopAutoScroll()
                }
            }

            // Resumes the timer once the finger lifts; startAutoScroll itself ignores lists with
            // one image or none.
            MotionEvent.ACTION_UP -> {
                startAutoScroll()
            }

            MotionEvent.ACTION_CANCEL -> {
                startAutoScroll()
            }
        }
        return super.dispatchTouchEvent(e)
    }

    /**
     * Attach and detach pair up so the posted runnable does not outlive the view's time in a
     * window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    /**
     * Pauses while the window is hidden and resumes when it shows again.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        when (visibility) {
            GONE, INVISIBLE -> {
                stopAutoScroll()
            }

            VISIBLE -> {
                startAutoScroll()
            }
        }
        super.onWindowVisibilityChanged(visibility)
    }

    fun setImages(urls: List<String>) {
        // Stopped first so no tick advances the position while the data is being replaced.
        stopAutoScroll()
        val radiusPx = MiscUtils.dpToPx(radius.toFloat())
        adapter.run {
            items.clear()
            this.items.addAll(urls)
            this.radius = radiusPx
            notifyDataSetChanged()
        }
        // 直接定位到中间预设位置
        currentPosition = if (scrollable && urls.size > 1) {
            // 使用一个足够大的基数，并基于图片数量计算偏移量以保持连续性
            // 1073741823 是Int.MAX_VALUE的一半，避免溢出问题
            val startPosition = 1073741823 - 1073741823 % urls.size
            // With 4 images, 1073741823 % 4 = 3, giving 1073741820. That is a multiple of 4, so
            // the real position starts at 0, and the list can still be scrolled a long way in
            // either direction.
            startPosition
        } else {
            // 单张图或不需要滚动时，从第一张开始
            0
        }
        // getRealPosition divides by realCount, so the listener is skipped when the list is empty.
        if (adapter.realCount() > 0) {
            scrollChangeListener?.onPageSelected(getRealPosition())
        }
        // Jumps without animation, so the list does not animate across a billion positions.
        recyclerView.scrollToPosition(currentPosition)
        // Redraws the indicator for the new count and position.
        invalidate()
        // 启动自动滚动
        startAutoScroll()
    }

    // 添加图片点击监听器
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        adapter.itemClickListener = listener
    }

    // 添加自动滚动 Runnable
    private val autoScroller = object : Runnable {
        // The listener hears the new page as soon as the scroll starts, not when it ends. The
        // runnable then reposts itself, so it loops until stopAutoScroll removes it.
        override fun run() {
            currentPosition++
            recyclerView.smoothScrollToPosition(currentPosition)
            scrollChangeListener?.onPageSelected(getRealPosition())
            postDelayed(this, autoScrollInterval)
        }
    }

    fun startAutoScroll() {
        /** 只有多于一张图时才启动自动滚动*/
        if (adapter.realCount() <= 1) return
        // Clearing the pending post first keeps calls from both attach and visibility changes from
        // stacking two loops.
        stopAutoScroll()
        postDelayed(autoScroller, autoScrollInterval)
    }

    /**
     * Receives real positions in the range from 0 to realCount minus 1, never raw adapter
     * positions.
     */
    fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        scrollChangeListener = listener
    }

    /** 定义图片点击回调接口*/
    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }

    /** 定义滚动监听接口*/
    interface OnScrollChangeListener {
        fun onPageSelected(position: Int)
    }
}

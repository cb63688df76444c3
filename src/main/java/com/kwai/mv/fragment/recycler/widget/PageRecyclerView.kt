/*
 * RecyclerView that pages one item at a time through a PagerSnapHelper and reports each page
 * change to registered listeners. The helper is attached on the first layout that has a layout
 * manager. Both its fling-target and snap-view lookups update currentPage and notify listeners.
 * Touch handling drops multi-pointer events and intercepts a drag only once it passes the paging
 * slop along an axis the layout manager can scroll.
 */
package com.kwai.mv.fragment.recycler.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

class PageRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    CustomRecyclerView(context, attrs, defStyle) {

    /**
     * Last touch position of the active pointer, rounded to whole pixels.
     */
    private var lastMotionX = 0
    private var lastMotionY = 0
    /**
     * Set by setScrollingTouchSlop. Its initializer runs before the init block, so the paging
     * value set there is kept.
     */
    private var touchSlop = 0
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    val onPageChangeListeners = mutableListOf<OnPageChangeListener>()
    /**
     * -1 until the first snap or fling reports a page.
     */
    private var currentPage = -1
    /**
     * Cleared after the snap helper is attached, so that attaching happens once.
     */
    private var snapPending = true
    private val snapHelper: SnapHelper = object : PagerSnapHelper() {
        // Runs when a fling ends and reports the target page before the scroll settles.
        override fun findTargetSnapPosition(manager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
            val position = super.findTargetSnapPosition(manager, velocityX, velocityY)
            // NO_POSITION, or a position not below the adapter's itemCount, leaves currentPage and
            // the listeners untouched.
            if (position != RecyclerView.NO_POSITION && position < getAdapter()!!.itemCount) {
                val prevPage = currentPage
                currentPage = position
                dispatchPageChanged(currentPage, prevPage)
            }

            return position
        }

        // Listeners can get a call whose current and previous positions are equal, for example 3
        // and 3 when the view settles on the page a fling already reported.
        override fun findSnapView(manager: RecyclerView.LayoutManager): View? {
            val view = super.findSnapView(manager)
            if (view != null) {
                val prevPage = currentPage
                // Can be RecyclerView.NO_POSITION (-1) if the view is no longer bound to an
                // adapter item.
                currentPage = this@PageRecyclerView.getChildAdapterPosition(view)
                dispatchPageChanged(currentPage, prevPage)
            }

            return view
        }
    }

    init {
        // Through the override below, this also sets touchSlop to the scaled paging slop.
        setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
    }

    /**
     * Events with more than one pointer are consumed without being dispatched. Any exception,
     * including a null event, is printed and treated as handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            if (ev!!.pointerCount <= 1) super.dispatchTouchEvent(ev) else true
        } catch (e: Throwable) {
            e.printStackTrace()
            true
        }

    }

    /**
     * The setter only stores the value; it neither scrolls nor notifies listeners.
     */
    var currentItem: Int
        get() = currentPage
        set(value) {
            this.currentPage = value
        }

    private fun dispatchPageChanged(currentPosition: Int, prevPosition: Int) {
        // Listeners are called in the order they were added.
        for (pageChangeListener in onPageChangeListeners) {
            pageChangeListener.onPageChanged(this, currentPosition, prevPosition)
        }
        val s = "current position: $currentPosition, prev position: $prevPosition"
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev!!.action
        val pointerIndex = ev.actionIndex
        // Masking with 255 keeps the action code: 0 is down, 2 is move, 5 is pointer down and 6 is
        // pointer up.
        when (action and 255) {
            0 -> {
                this.activePointerId = ev.getPointerId(0)
                // Adding 0.5 before truncating rounds a non-negative coordinate, so 10.6 becomes
                // 11.
                this.lastMotionX = (ev.x + 0.5f).toInt()
                this.lastMotionY = (ev.y + 0.5f).toInt()
            }
            2 -> {
                val dx: Int
                val dy: Int
                // Despite its name, this holds the pointer index of the active pointer id.
                val pointerId = ev.findPointerIndex(this.activePointerId)
                if (pointerId < 0) {
                    Log.e(
                        "PageRecyclerView",
                        "Error processing scroll; pointer index for id " + this.activePointerId + " not found." +
                                " Did any MotionEvents get skipped?"
                    )
                    return false
                }
                val canScrollH = layoutManager!!.canScrollHorizontally()
                val canScrollV = layoutManager!!.canScrollVertically()

                val x = (ev.getX(pointerId) + 0.5f).toInt()
                val y = (ev.getY(pointerId) + 0.5f).toInt()
                dx = x - this.lastMotionX
                dy = y - this.lastMotionY
                // Intercept only once the drag passes the slop along a scrollable axis
                val canScrollByOffsetH = canScrollH && Math.abs(dx) > this.touchSlop &&
                        (Math.abs(dx) >= Math.abs(dy) || canScrollV)
                val canScrollByOffsetV = canScrollV && Math.abs(dy) > this.touchSlop &&
                        (Math.abs(dy) >= Math.abs(dx) || canScrollH)
                // Even past the slop, the base class still decides whether to intercept.
                return (canScrollByOffsetH || canScrollByOffsetV) && super.onInterceptTouchEvent(ev)
            }
            5 -> {
                this.activePointerId = ev.getPointerId(pointerIndex)
                this.lastMotionX = (ev.getX(pointerIndex) + 0.5f).toInt()
                this.lastMotionY = (ev.getY(pointerIndex) + 0.5f).toInt()
            }
            6 -> {
                if (ev.getPointerId(pointerIndex) == this.activePointerId) {
                    // Moves tracking to the other of the first two pointers when the active one
                    // lifts.
                    val newIndex = if (pointerIndex == 0) 1 else 0
                    this.activePointerId = ev.getPointerId(newIndex)
                    this.lastMotionX = (ev.getX(newIndex) + 0.5f).toInt()
                    this.lastMotionY = (ev.getY(newIndex) + 0.5f).toInt()
                }
            }
        }

        // Down and pointer up or down events only update tracking state and defer to the base
        // class.
        return super.onInterceptTouchEvent(ev)
    }



    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Attaching is deferred until a layout manager exists, and snapPending limits it to a
        // single attach.
        if (this.snapPending && this.layoutManager != null) {
            this.snapHelper.attachToRecyclerView(this)
            this.snapPending = false
        }

    }

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        // Any other slop constant leaves touchSlop unchanged.
        when(slopConstant) {
            TOUCH_SLOP_DEFAULT -> this.touchSlop = vc.scaledTouchSlop
            TOUCH_SLOP_PAGING -> this.touchSlop = vc.scaledPagingTouchSlop
        }

    }

    open interface OnPageChangeListener {
        fun onPageChanged(pageRecyclerView: PageRecyclerView?, currentPosition: Int, prevPosition: Int)
    }
}

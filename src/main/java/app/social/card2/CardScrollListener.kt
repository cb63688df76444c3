/*
 * Translates the card stack's RecyclerView callbacks into AbsListView.OnScrollListener calls,
 * passing null as the list view. Scroll states are mapped and forwarded on every change. onScroll
 * is forwarded only when the layout manager's offset, stack depth or top position differs from the
 * values cached in three fields.
 */
package app.social.card2

import android.widget.AbsListView.OnScrollListener
import androidx.recyclerview.widget.RecyclerView
import com.kwai.mv.social.card.CardStackLayoutManager

/**
 * Forwards RecyclerView scroll callbacks to an AbsListView scroll listener.
 */
class CardScrollListener(private val mScrollListener: OnScrollListener) : RecyclerView.OnScrollListener() {
    /**
     * These start at -1, so the first onScrolled call reports unless all three readings are -1.
     */
    private var mFirstVisibleItem = -1
    private var mFirstVisibleItemTop =-1
    private var mFirstVisibleItemBottom = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // A state with no mapping is passed on as Int.MIN_VALUE.
        var state= Int.MIN_VALUE
        when(newState){
            RecyclerView.SCROLL_STATE_DRAGGING ->state = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
            RecyclerView.SCROLL_STATE_IDLE -> state = OnScrollListener.SCROLL_STATE_IDLE
            RecyclerView.SCROLL_STATE_SETTLING ->state = OnScrollListener.SCROLL_STATE_FLING
        }
        mScrollListener.onScrollStateChanged(null, state)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as CardStackLayoutManager
        // The three readings fill onScroll's first-visible, visible-count and total-count
        // arguments, in that order.
        val firstVisibleItem = layoutManager.getOffset()
        val firstVisibleItemTop = layoutManager.getStackDepth()
        val firstVisibleItemBottom = layoutManager.getTopPosition()

        if (firstVisibleItem != mFirstVisibleItem || firstVisibleItemTop != mFirstVisibleItemTop || firstVisibleItemBottom != mFirstVisibleItemBottom) {
            mScrollListener.onScroll(null,  firstVisibleItem,  firstVisibleItemTop, firstVisibleItemBottom)
            mFirstVisibleItem = firstVisibleItem
            mFirstVisibleItemTop = firstVisibleItemTop
            mFirstVisibleItemBottom = firstVisibleItemBottom
        }
    }
}

/*
 * Starts loading further items when the user scrolls up in a list whose first item is already
 * shown. Both scroll callbacks funnel into tryLoadMore. The load itself is posted to the main
 * handler instead of running inside the scroll callback.
 */
package app.list.paging

import androidx.recyclerview.widget.RecyclerView
import app.list.recycler.BaseListFragment
import app.util4.MainHandler

class LoadMoreListener(val fragment: BaseListFragment<*>) : RecyclerView.OnScrollListener() {

    /**
     * Keeps the last vertical delta, so a new drag that follows an upward scroll also triggers a
     * check.
     */
    var lastDy: Int = 0

    val loadMoreTask: Runnable = Runnable {
        val dataSource = fragment.dataSource
        if (dataSource != null) {
            dataSource?.load()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && lastDy < 0) {
            tryLoadMore(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        lastDy = dy

        if (lastDy < 0) {
            tryLoadMore(recyclerView)
        }
    }

    // Loads more when scrolling up while the first item is at the top
    fun tryLoadMore(view: RecyclerView) {
        val layoutManager = view.layoutManager!!
        var childCount = layoutManager.childCount
        if (childCount > 0) {
            val dataSource = fragment.dataSource
            // Skips the check when the data source is missing or empty or the data store holds
            // nothing.
            var hasItem = !(dataSource == null || dataSource!!.isEmpty()) && !fragment.dataStore.isDataEmpty()

            if (hasItem) {
                val view = layoutManager.getChildAt(0)!!
                var lp: RecyclerView.LayoutParams = view.getLayoutParams() as RecyclerView.LayoutParams
                // Position 0 on the first attached child means the very first item is laid out at
                // the top.
                if (lp.viewLayoutPosition == 0) {
                    // Removing before posting collapses repeated checks into a single pending
                    // load.
                    MainHandler.handler.removeCallbacks(loadMoreTask)
                    MainHandler.handler.post(loadMoreTask)
                }
            }
        }
    }

}

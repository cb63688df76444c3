/*
 * Base for list screens that grow at the head: pull-to-refresh is off, loading is driven by
 * LoadMoreListener, and subclasses free their resources in releaseResources after the view is
 * destroyed.
 */
package app.list.paging

import androidx.recyclerview.widget.RecyclerView
import app.list.recycler.BaseListFragment

abstract class PagedListFragment<T> : BaseListFragment<T>() {

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun createScrollListener(): RecyclerView.OnScrollListener {
        return LoadMoreListener(this)
    }

    // Inserts the items that the adapter does not have yet at the head of the list
    override fun dispatchDiff(emptyState: Boolean) {
        val pageList = dataSource!!
        var list = pageList.users

        val size = list.size
        val adapter = dataStore
        // For example, with 30 users and 20 adapter items, users 0..9 go in at positions 0..9; a
        // zero or negative diff inserts nothing.
        val diff = size - adapter.itemCount

        for (i in 0 until diff) {
            dataStore.insertItem(i, list[i] as (T & Any))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    abstract fun releaseResources()

}

/*
 * Shows and hides loading, error and empty overlays over a list fragment's RecyclerView. Each
 * overlay is inflated from an overridable layout id the first time it is needed, cached in its
 * field, and attached or detached through WatermarkHelper2; a layout id of 0 disables that
 * overlay. When showLoading gets false, it adds a load-more footer to the fragment's adapter
 * instead, and hideLoading removes that footer again. The fragment's recyclerView must already
 * exist when this helper is constructed.
 */
package app.list.state

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.recycler.BaseListFragment
import app.profile.album.MiscUtils
import app.resource.ids.LayoutIds
import app.resource.ids.ResourceIds
import app.watermark.view.WatermarkHelper2

abstract class LoadStateHelper(val fragment: BaseListFragment<*>) : EmptyState {

    var loadingView: View? = null
    var errorView: View? = null
    var emptyView: View? = null
    val recyclerView: RecyclerView

    init {
        this.recyclerView = fragment.recyclerView!!
    }

    /**
     * 0 means no full loading overlay is inflated by default.
     */
    open fun getLoadingLayoutId(): Int {
        return 0
    }

    open fun getLoadMoreLayoutId(): Int {
        return LayoutIds.layout_default_load_more
    }

    open fun getErrorLayoutId(): Int {
        return LayoutIds.layout_default_error_tip
    }

    open fun getEmptyLayoutId(): Int {
        return LayoutIds.layout_default_empty_tip
    }

    override fun showEmpty() {
        if (emptyView == null) {
            val emptyId = getEmptyLayoutId()
            if (emptyId != 0) {
                val context = recyclerView.getContext()
                emptyView = MiscUtils.inflateLayout(context, emptyId)
                onEmptyViewCreated(emptyView!!)
            }
        }

        if (emptyView != null) {
            WatermarkHelper2.wrapView(recyclerView, emptyView!!)
        }
    }

    open fun onEmptyViewCreated(view: View) {}

    /**
     * Only the first error inflates the view and calls bindErrorView, with that first throwable;
     * later errors reuse the cached view. With link false nothing is shown.
     */
    override fun showError(link: Boolean, t: Throwable?) {
        if (link) {
            if (errorView == null) {
                val errorId = getErrorLayoutId()
                if (errorId != 0) {
                    val context = recyclerView.getContext()
                    errorView = MiscUtils.inflateLayout(context, errorId)
                    bindErrorView(errorView!!, t)
                }
            }
            if (errorView != null) {
                WatermarkHelper2.wrapView(recyclerView, errorView!!)
            }
        }
    }

    override fun hideError() {
        if (errorView != null) {
            WatermarkHelper2.unwrapView(recyclerView, errorView!!)
        }
    }

    override fun hideEmpty() {
        if (emptyView != null) {
            WatermarkHelper2.unwrapView(recyclerView, emptyView!!)
        }
    }

    open fun bindErrorView(view: View, t: Throwable?) {
        val retry_view = view.findViewById<View>(ResourceIds.retry_view)
        if (retry_view != null) {
            retry_view.setOnClickListener {
                fragment.loadData()
            }
        }
    }

    override fun showLoading(link: Boolean) {
        if (link) {
            if (loadingView == null) {
                val loadingId = getLoadingLayoutId()
                if (loadingId != 0) {
                    val context = recyclerView.getContext()
                    loadingView = MiscUtils.inflateLayout(context, loadingId)
                    onLoadingViewCreated(loadingView!!)
                }
            }
            if (loadingView != null) {
                WatermarkHelper2.wrapView(recyclerView, loadingView!!)
            }
        } else {
            // The footer is added only while the data source reports more data, and the data
            // source must be non-null here.
            val dataSource = fragment.dataSource!!
            if (dataSource.hasMore()) {
                fragment.adapter.addFooter(getLoadMoreLayoutId())
            }
        }
    }

    open fun onLoadingViewCreated(view: View) {}

    override fun hideLoading() {
        if (loadingView != null) {
            WatermarkHelper2.unwrapView(recyclerView, loadingView!!)
        }

        // Removes the load-more footer from the wrapping adapter
        val adapter = fragment.adapter
        val loadMoreId = getLoadMoreLayoutId()
        var i = 0
        // Only the first footer with the load-more layout is removed.
        while (i < adapter.footers.size) {
            val item = adapter.footers.get(i)

            if (item.layoutId == loadMoreId) {
                adapter.footers.removeAt(i)
                try {
                    // Footers sit after the headers and the wrapped items, so with 1 header, 10
                    // items and footer index 0 the removed row is position 11.
                    adapter.notifyItemRemoved(i + adapter.headerCount + adapter.wrapped.itemCount)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                break
            }

            i++
        }

    }

}

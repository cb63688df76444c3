/*
 * Hosts the search result list, a two-column staggered grid with SearchResultAdapter rows,
 * SearchResultPresenter data and SearchLoadingView as loading state, with pull-to-refresh off.
 * After each successful load it posts a SearchResultEvent saying whether the list is empty.
 * onViewCreated adds a drag listener that drops focus and the keyboard, device-specific spacing,
 * watermark scroll handling and exposure tracking.
 */
package app.search.result

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.AppConfig
import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.ShowEvent
import app.model2.MvTemplate
import app.player.PlayTracker
import app.profile.album.dpToPx
import app.profile.album.hideKeyboard
import app.search.LayoutIds
import app.search.event.SearchResultEvent
import app.search.result.loader.SearchResultPresenter
import app.list.recycler.BaseListFragment
import app.ui.paging.PagedDataSource
import app.recycler.PresenterAdapter
import app.list.state.EmptyState
import app.watermark.view.WatermarkHelper2
import app.widget.decoration.GridSpacingDecoration
import org.greenrobot.eventbus.EventBus

class SearchResultFragment : BaseListFragment<MvTemplate>() {

    companion object {

        /**
         * Second spacing value given to the grid decoration, on phones only.
         */
        private val smallSpacing = dpToPx(10f)

        /**
         * Smaller on pads; CoverItemPresenter also reads it through getItemSpacing to size covers,
         * so it has to match the decoration.
         */
        private val itemSpacing = if (AppConfig.isPad) dpToPx(4f) else dpToPx(15f)

        fun getItemSpacing(): Int {
            return itemSpacing
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_base_recycler_view_with_swipe_refresh
    }

    override fun createDataStore(): PresenterAdapter<MvTemplate> {
        return SearchResultAdapter()
    }

    override fun createDataSource(): PagedDataSource<*, MvTemplate> {
        return SearchResultPresenter()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
            // GAP_HANDLING_NONE keeps items in their spans instead of moving them to fill gaps
            // while scrolling.
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
    }

    override fun createStateView(): EmptyState {
        // recyclerView must already be set when the base class asks for the state view, or the !!
        // throws.
        return SearchLoadingView(recyclerView!!)
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun dispatchDiff(disableCallback: Boolean) {
        // With disableCallback the whole list is replaced from the data source and redrawn at
        // once; otherwise the base class handles it.
        if (disableCallback) {
            dataStore.setItems(dataSource.users as List<MvTemplate>)
            dataStore.notifyDataSetChanged()
        } else {
            super.dispatchDiff(disableCallback)
        }
    }

    override fun onDataChanged(success: Boolean, empty: Boolean) {
        super.onDataChanged(success, empty)
        if (success) {
            EventBus.getDefault().post(SearchResultEvent(dataStore.isDataEmpty))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only hiding, not showing again, reports a page switch to PlayTracker.
        if (hidden) {
            PlayTracker.onPageSwitched()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a drag clears the focused view and hides the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val activity = activity
                    if (activity != null) {
                        val view = activity.currentFocus
                        view?.clearFocus()
                        activity.hideKeyboard()
                    }
                }
            }
        })
        if (AppConfig.isPad) {
            recyclerView!!.addItemDecoration(GridSpacingDecoration(itemSpacing, 0, dpToPx(5f), dpToPx(20f)))
        } else {
            recyclerView!!.addItemDecoration(GridSpacingDecoration(itemSpacing, smallSpacing, 0, 0))
        }
        WatermarkHelper2.attachScrollListener(recyclerView!!, dataStore, 10, null, false, false)
        ExposureHelper.attach(this, ShowEvent(10))
    }
}

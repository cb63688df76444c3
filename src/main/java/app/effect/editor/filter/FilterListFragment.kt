/*
 * Shows filters loaded by FilterListLoader in a horizontal list and switches the selected filter
 * when a FilterItemEvent arrives over EventBus. Registering in onViewCreated and unregistering in
 * onDestroyView ties event handling to the view's lifetime. A switch clears the old item's
 * selection and marks the new one, then starts FilterManager.downloadFilter; FilterSwitchConsumer
 * and FilterSwitchErrorConsumer handle the results and may change selectedFilter. selectedFilter
 * caches the selected item and is refreshed on each data change.
 */
package app.effect.editor.filter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.LayoutRes
import app.analytics.Analytics
import app.effect.editor.event.FilterItemEvent
import a.a.a.b.a1.filterlist.FilterListAdapter
import app.list.recycler.BaseListFragment
import app.net.client.RxSchedulers
import app.widget2.SpacingItemDecoration
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FilterListFragment : BaseListFragment<FilterItem>() {

    /**
     * Must be set through setFilterId before the data source is created, because FilterListLoader
     * receives it only at construction to mark the initial selection.
     */
    private var filterId = 0L

    /**
     * Holds the download subscriptions; clear in onDestroyView disposes them so no result arrives
     * after the view is gone, and the container stays usable if the view is created again.
     */
    private val disposables by lazy { CompositeDisposable() }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        if (!disposables.isDisposed)
            disposables.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FilterItemEvent) {
        val targetFilter = event.filter
        // Falls back to scanning the list when no selection is cached yet.
        if (selectedFilter == null) {
            selectedFilter = dataStore.items.firstOrNull { it.isSelected }
        }
        val oldFilter = selectedFilter
        // Nothing happens when no item is selected or the event names the filter that is already
        // selected.
        if (oldFilter == null || oldFilter.mFilterId == targetFilter.mFilterId) {
            return
        }
        oldFilter.run {
            this.isSelected = false
            selectFilter(this)
        }
        // The event's item may be a different instance, so the list item is found by id. If no
        // item has that id, the old item stays deselected and nothing is selected.
        val newFilter = dataStore.items.firstOrNull { it.mFilterId == targetFilter.mFilterId }?.apply {
            isSelected = true
            selectFilter(this)
            selectedFilter = this
        }
        newFilter?.run {
            Analytics.logClick(
                "Click", "SwitchFilter", mapOf(
                    "FilterId" to mFilterId,
                    "isAdFilter" to 1
                )
            )
            // Results are delivered on the main scheduler. The success consumer gets both the list
            // item and the event's item, and the error consumer gets oldFilter so it can restore
            // the previous selection.
            val subscription = FilterManager.downloadFilter(this)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(FilterSwitchConsumer(this@FilterListFragment, newFilter, targetFilter), FilterSwitchErrorConsumer(this@FilterListFragment,newFilter, oldFilter))
            disposables.add(subscription)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0, 0))
        EventBus.getDefault().register(this)
    }

    override fun getLayoutResId(): Int {
        return LayoutRes.fragment_edit_effect_tab
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(AppContext.getApp(), RecyclerView.HORIZONTAL, false)
    }

    override fun createDataSource(): FilterListLoader {
        return FilterListLoader(filterId)
    }

    override fun createDataStore(): FilterListAdapter {
        return FilterListAdapter()
    }

    override fun onDataChanged(empty: Boolean, end: Boolean) {
        super.onDataChanged(empty, end)
        val selectedItem = dataStore.items.firstOrNull { it.isSelected }
        selectedFilter = selectedItem
        selectedItem?.apply {
            // Posting defers the scroll until after layout, and it uses whatever selectedFilter
            // holds when the post runs.
            recyclerView?.post { recyclerView?.scrollToPosition(dataStore.indexOf(selectedFilter)) }
        }
    }

    override fun useDefaultPolicy(): Boolean {
        return false
    }

    /**
     * Only redraws the filter's row; callers set isSelected themselves before calling this.
     */
    fun selectFilter(filter: FilterItem?) {
        filter ?: return
        val position = dataStore.indexOf(filter)
        dataStore.notifyItemChanged(position)
    }

    fun setFilterId(filterId: Long) {
        this.filterId = filterId
    }

    var selectedFilter: FilterItem? = null
}

/*
 * Keeps each tab's paged data source across fragment recreation. onSaveInstanceState stores a
 * non-empty source in ModelRegistry under the tab id. createDataSource then reuses that source,
 * filling dataStore from it, and calls the subclass's createPageList only when nothing is stored.
 * The tab id comes from the arguments Bundle built by createArguments. Once the view exists, the
 * recycler gets a watermark scroll listener, a ScrollListener that posts RefreshEvent on the
 * EventBus, and bottom spacing sized to the home bottom bar.
 */
package app.home.template.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dimens.DimenIds
import app.dimens.LayoutIds
import app.home.event.RefreshEvent
import home.flags.ModelRegistry
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.player.PlayTracker
import app.ui.empty.EmptyTipViewHolder
import app.util2.ResourceUtils
import app.watermark.view.WatermarkHelper2
import app.widget.decoration.BottomSpacingDecoration
import app.ui.paging.PagedDataSource
import org.greenrobot.eventbus.EventBus

abstract class BaseRecyclerFragment<T : Any> : BaseListFragment<T>() {
    override fun useDefaultPolicy(): Boolean = false

    override fun getLayoutResId(): Int = LayoutIds.fragment_base_recycler_view_with_swipe_refresh

    override fun createStateView(): EmptyState = EmptyTipViewHolder(this)

    /**
     * A cached source is shown at once: its users are copied into dataStore and dataStore is
     * notified before the source is returned, so no new page list is built. The key is tabId as a
     * string, the same key onSaveInstanceState writes under.
     */
    override fun createDataSource(): PagedDataSource<*, T> {
        // reuse the list cached for this tab, if any
        val list = ModelRegistry.getModel(tabId.toString())
        return if (list != null) {
            @Suppress("UNCHECKED_CAST")
            list as PagedDataSource<*, T>
            dataStore.setItems(list.users as List<T>)
            dataStore.notifyDataSetChanged()
            list
        } else {
            createPageList()
        }
    }

    /**
     * Missing arguments and a missing key both give 0, so every fragment created without
     * createArguments shares the cache key "0".
     */
    val tabId: Long
        get() = this.arguments?.getLong(KEY_TAB_ID, 0L) ?: 0L

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An empty source is not stored, so this call writes nothing to the registry for the tab.
        dataSource?.let {
            if (!it.isEmpty()) {
                @Suppress("UNCHECKED_CAST")
                ModelRegistry.putModel(tabId.toString(), it)
            }
        }
    }

    override fun onPageHidden() {
        super.onPageHidden()
        PlayTracker.onPageSwitched()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WatermarkHelper2.attachScrollListener(
            recyclerView!!, dataStore, 2,
            tabId.toString(), true, true
        )
        recyclerView!!.addOnScrollListener(ScrollListener())
        recyclerView!!.addItemDecoration(
            BottomSpacingDecoration(
                ResourceUtils.getDimensionPixelSize(DimenIds.home_bottom_bar_height)
            )
        )
    }

    abstract fun createPageList(): PagedDataSource<*, T>

    companion object {
        const val KEY_TAB_ID = "key_tab_id"
        fun createArguments(tabId: Long): Bundle {
            val args = Bundle()
            args.putLong(KEY_TAB_ID, tabId)
            return args
        }
    }

    class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The idle state posts RefreshEvent(false); every other scroll state, such as dragging
            // or settling, posts RefreshEvent(true).
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                EventBus.getDefault().post(RefreshEvent(false))
            } else {
                EventBus.getDefault().post(RefreshEvent(true))
            }
        }

    }

}

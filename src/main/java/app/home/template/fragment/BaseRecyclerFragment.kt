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
import app.watermark.view.attachScrollListener
import app.widget.decoration.BottomSpacingDecoration
import com.kwai.mv.fragment.recycler.page.PageList
import org.greenrobot.eventbus.EventBus

abstract class BaseRecyclerFragment<T : Any> : BaseListFragment<T>() {
    override val useDefaultPolicy: Boolean
        get() = false

    override val layoutResId: Int
        get() = LayoutIds.fragment_base_recycler_view_with_swipe_refresh

    override val createStateView: EmptyState
        get() = EmptyTipViewHolder(this)

    /**
     * A PageList cached under this tab's id by onSaveInstanceState is reused and pushed straight
     * into the adapter. Any other registry value is ignored and a new list is built.
     */
    override fun createDataSource(): PageList<*, T> {
        // reuse the list cached for this tab, if any
        val list = ModelRegistry.get(tabId.toString())
        return if (list is PageList<*, *>) {
            // The item type is not checked; the key only identifies the tab.
            @Suppress("UNCHECKED_CAST")
            list as PageList<*, T>
            originAdapter.items = list.users
            originAdapter.notifyDataSetChanged()
            list
        } else {
            createPageList()
        }
    }

    /**
     * 0 when the arguments or the key are missing, so such fragments all share registry key "0".
     */
    val tabId: Long
        get() = this.arguments?.getLong(KEY_TAB_ID, 0L) ?: 0L

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPageList?.let {
            // Empty lists are not cached, so the next createDataSource builds a fresh one.
            if (!it.isEmpty) {
                @Suppress("UNCHECKED_CAST")
                ModelRegistry.put(tabId.toString(), it as PageList<out Any, out Any>)
            }
        }
    }

    override fun onPageHidden() {
        super.onPageHidden()
        // Playback stops whenever the page is hidden.
        PlayTracker.stopPlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachScrollListener(
            recyclerView!!, originAdapter, 2,
            tabId.toString(), true, true
        )
        recyclerView!!.addOnScrollListener(ScrollListener())
        recyclerView!!.addItemDecoration(
            BottomSpacingDecoration(
                ResourceUtils.getDimen(DimenIds.home_bottom_bar_height)
            )
        )
    }

    abstract fun createPageList(): PageList<*, T>

    companion object {
        const val KEY_TAB_ID = "key_tab_id"
        // Pairs with tabId; set the result as the fragment's arguments.
        fun createArguments(tabId: Long): Bundle {
            val args = Bundle()
            args.putLong(KEY_TAB_ID, tabId)
            return args
        }
    }

    class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Idle maps to RefreshEvent(false); dragging or settling maps to RefreshEvent(true),
            // on every state change.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                EventBus.getDefault().post(RefreshEvent(false))
            } else {
                EventBus.getDefault().post(RefreshEvent(true))
            }
        }

    }

}

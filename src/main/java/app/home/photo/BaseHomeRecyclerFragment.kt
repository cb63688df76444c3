/*
 * Sets up the shared recycler list for home feed fragments: a swipe-refresh layout, a
 * photo-specific empty state, bottom spacing sized to the home bottom bar, and a scroll listener
 * that broadcasts whether the list is moving. Subclasses such as GridFeedFragment add the layout
 * manager and adapter.
 */
package app.home.photo

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.R
import app.home.event.RefreshEvent
import app.model2.VideoModel
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.util2.ResourceUtils
import app.widget.decoration.BottomSpacingDecoration
import org.greenrobot.eventbus.EventBus

abstract class BaseHomeRecyclerFragment :
    BaseListFragment<VideoModel>() {
    /**
     * Posts a RefreshEvent on every scroll state change: false once the list comes to rest, true
     * while dragging or settling.
     */
    class ScrollStateListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                EventBus.getDefault().post(RefreshEvent(false))
            } else {
                EventBus.getDefault().post(RefreshEvent(true))
            }
        }
    }

    override fun createStateView(): EmptyState {
        return EmptyPresenter(
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the base view setup is done first; the !! throws if
        // recyclerView is still null.
        recyclerView!!.addOnScrollListener(ScrollStateListener())
        // The bar height is read from dimens as pixels and passed as the bottom spacing.
        recyclerView!!.addItemDecoration(
            BottomSpacingDecoration(
                ResourceUtils.getDimensionPixelSize(
                    R.dimen.home_bottom_bar_height
                )
            )
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_base_recycler_view_with_swipe_refresh
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns false to opt out of the base list's default policy.
     */
    override fun useDefaultPolicy(): Boolean {
        return false
    }
}

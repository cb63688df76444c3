/*
 * Shows the hot video feed as a two-column staggered grid. BaseListFragment pulls pages from
 * HotPageList, VideoFeedAdapter turns them into rows, and EmptyPresenter covers the empty state.
 * Around the list it logs refresh and load-more clicks, adds card spacing, and hooks scroll and
 * exposure helpers once the view exists. The refresh listener is added in onViewCreated and
 * removed in onDestroyView, so each view instance registers it once.
 */
package app.feed.video

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.VideoShowEvent
import app.analytics.Analytics
import app.dimens.LayoutIds
import app.home.photo.EmptyPresenter
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.feed.hot.HotPageList
import app.ui.paging.PagedDataSource
import app.watermark.view.WatermarkHelper2
import app.widget.decoration.GridSpacingDecoration

class VideoFeedFragment : BaseListFragment<VideoModel>() {
    private val refreshListener: BaseListFragment.ActionListener = RefreshListener

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_video_feed
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
            // 0 is StaggeredGridLayoutManager.GAP_HANDLING_NONE, so the manager does not move
            // items to close gaps left by cards of different heights.
            this.gapStrategy = 0
        }
    }

    override fun createDataSource(): PagedDataSource<*, VideoModel> {
        // CoverViewHolder casts this fragment's data source to HotPageList when a card is tapped,
        // so changing the type here breaks that cast.
        return HotPageList()
    }

    override fun createStateView(): EmptyState {
        return EmptyPresenter(this)
    }

    override fun createDataStore(): PresenterAdapter<VideoModel> {
        return VideoFeedAdapter()
    }

    override fun useDefaultPolicy(): Boolean {
        return false
    }

    override fun onLoadChanged(refresh: Boolean, flag: Boolean) {
        super.onLoadChanged(refresh, flag)
        // Only page loads that are not a refresh count as load more.
        if (!refresh) {
            Analytics.logClick("FeedLoadMore")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        actionListeners.remove(refreshListener)
        cacheMap?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.addItemDecoration(GridSpacingDecoration(0, MiscUtils.dpToPx(3f), 0, MiscUtils.dpToPx(3f)))

        actionListeners.add(refreshListener)

        WatermarkHelper2.attachScrollListener(recyclerView!!,
                dataStore, 1, null, false, false)

        ExposureHelper.attach(this, VideoShowEvent(1))
    }

    var cacheMap: HashMap<Any?, Any?>? = null

    private object RefreshListener : BaseListFragment.ActionListener {
        override fun onAction(action: Int) {
            // action 0 is a refresh
            if (action == 0) {
                Analytics.logClick("FeedRefresh")
            }
        }
    }
}

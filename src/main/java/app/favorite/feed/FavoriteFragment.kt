/*
 * Shows favorite templates in a two-column vertical staggered grid with swipe-to-refresh. It plugs
 * FavoriteFeedAdapter, FavoriteFeedDataSource and an EmptyTipViewHolder empty state into
 * BaseListFragment, which drives the loading. Once the base view exists, it adds grid spacing, a
 * watermark scroll listener and exposure reporting.
 */
package app.favorite.feed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.ShowEvent
import app.favorite.R
import app.list.recycler.BaseListFragment
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource
import app.list.state.EmptyState
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.ui.empty.EmptyTipViewHolder
import app.watermark.view.WatermarkHelper2
import app.widget.decoration.GridSpacingDecoration

class FavoriteFragment : BaseListFragment<MvTemplate>() {

  companion object {
    /**
     * Computed once, from 4dp, for all fragment instances.
     */
    val gutter: Int = MiscUtils.dpToPx(4.0f)
  }

  override fun getLayoutResId() = R.layout.fragment_base_recycler_view_with_swipe_refresh

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // recyclerView is set up by super.onViewCreated; the !! throws if it is still null. The
    // spacing uses 4dp and 7dp.
    recyclerView!!.addItemDecoration(GridSpacingDecoration(gutter, 0, MiscUtils.dpToPx(7.0f), 0))
    // Uses the same 11 that is passed to ShowEvent below.
    WatermarkHelper2.attachScrollListener(recyclerView!!, dataStore,
      11, null, false, false)
    ExposureHelper.attach(this, ShowEvent(11))
  }

  override fun createLayoutManager(): RecyclerView.LayoutManager {
    val lm =
      androidx.recyclerview.widget.StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
    // GAP_HANDLING_NONE stops the layout manager from moving items between columns to close gaps.
    lm.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
    return lm
  }

  override fun createDataStore(): PresenterAdapter<MvTemplate> {
    return FavoriteFeedAdapter()
  }

  override fun createStateView(): EmptyState {
    return EmptyTipViewHolder(this)
  }

  override fun createDataSource(): PagedDataSource<*, MvTemplate> {
    return FavoriteFeedDataSource()
  }
}

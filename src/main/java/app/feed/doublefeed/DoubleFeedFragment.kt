/*
 * Shows the double feed as a two-column vertical staggered grid backed by DoubleFeedAdapter, and
 * adds spacing once the view exists. The spacing is also exposed through getItemSpacing so cover
 * sizing can subtract it from the screen width.
 */
package app.feed.doublefeed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.home.template.fragment.LibraryFragment
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.widget.decoration.GridSpacingDecoration

class DoubleFeedFragment : LibraryFragment() {
  companion object {
    /**
     * Computed once, when the companion is first used.
     */
    private val itemSpacing = MiscUtils.dpToPx(4f)

    fun getItemSpacing() : Int{
      return itemSpacing
    }

  }

  override fun createLayoutManager(): RecyclerView.LayoutManager {
    return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
      // GAP_HANDLING_NONE stops the layout manager from moving items between columns to close
      // gaps.
      gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
    }
  }

  override fun createDataStore(): PresenterAdapter<MvTemplate> {
    return DoubleFeedAdapter()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Must run after super.onViewCreated; the !! throws if recyclerView is still null then.
    recyclerView!!.addItemDecoration(GridSpacingDecoration(itemSpacing, 0, MiscUtils.dpToPx(7f), 0))
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


}

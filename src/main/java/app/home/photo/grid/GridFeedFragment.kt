/*
 * Lays the home feed out as a two-column vertical staggered grid with cell spacing and fills it
 * through PhotoFeedAdapter. GRID_MARGIN is shared with the cover width calculation.
 */
package app.home.photo.grid

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.home.photo.BaseHomeRecyclerFragment
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.widget.decoration.GridSpacingDecoration

abstract class GridFeedFragment : BaseHomeRecyclerFragment() {
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            .also {
                // Leaves gaps between uneven columns instead of moving items to fill them.
                it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added after the base bottom spacing, so both decorations apply; the 4dp and 7dp values
        // become pixels through dpToPx.
        recyclerView!!.addItemDecoration(
            GridSpacingDecoration(
                GRID_MARGIN,
                0,
                MiscUtils.dpToPx(7F),
                0
            )
        )
    }

    override fun createDataStore(): PresenterAdapter<VideoModel> {
        return PhotoFeedAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val GRID_MARGIN = MiscUtils.dpToPx(4F)
    }
}

/*
 * Configures a favorites list screen on LibraryFragment: a two-column vertical staggered grid with
 * fixed spacing, an EmptyStatePresenter for empty results, and MixedFavoritesAdapter as the item
 * store. Subclasses keep this layout and spacing while swapping the adapter or data source.
 */
package app.favorites.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.home.template.empty.EmptyStatePresenter
import app.home.template.fragment.LibraryFragment
import app.list.state.EmptyState
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.widget.decoration.GridSpacingDecoration

open class FavoritesFragment : LibraryFragment() {

    companion object {
        val horizontalSpacing = MiscUtils.dpToPx(15f)
        val verticalSpacing = MiscUtils.dpToPx(10f)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
        // With no gap handling, the layout manager never moves items between the two columns to
        // even out uneven card heights.
        gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
    }

    override fun createStateView(): EmptyState = EmptyStatePresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // recyclerView exists only after super.onViewCreated, so the spacing decoration is added
        // after that call.
        recyclerView!!.addItemDecoration(GridSpacingDecoration(horizontalSpacing, verticalSpacing, 0, 0))
    }

    override fun createDataStore(): PresenterAdapter<MvTemplate> = MixedFavoritesAdapter()
}

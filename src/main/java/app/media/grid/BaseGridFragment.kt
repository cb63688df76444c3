/*
 * Serves as the base for list fragments that show their items in a three-column grid, with a 3 dp
 * gap added by a spacing decoration, inside a swipe-refresh recycler layout. Subclasses supply
 * onAlbumSelected. The companion computes the spacing and a card height from the real screen
 * width.
 */
package app.media.grid

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dimens.LayoutIds
import app.list.recycler.BaseListFragment
import app.profile.album.MiscUtils
import app.util6.CommonUtils
import app.widget.decoration.GridSpacingDecoration

abstract class BaseGridFragment<T>: BaseListFragment<T>() {

    private var viewCache: HashMap<Any, Any>? = null

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // The column count of 3 matches the 3 that is passed when cardHeight is computed.
        return GridLayoutManager(context, 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView!!.addItemDecoration(GridSpacingDecoration(0, SPACING,
            0, SPACING))
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_base_recycler_view_with_swipe_refresh
    }

    override fun useDefaultPolicy(): Boolean = false

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    abstract fun onAlbumSelected(item: T, title: String)

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        private val SPACING = MiscUtils.dpToPx(3f)
        /**
         * Computed once, when the companion is first used, so it does not follow later changes in
         * screen width.
         */
        val cardHeight = CommonUtils.solveLinear(SPACING, 2, MiscUtils.getRealScreenWidth(), 3)
    }
}

/*
 * Adapter for search results: every row, whatever its view type, is inflated from the search
 * result item layout and bound by a new ResultItemPresenter.
 */
package app.search.result

import android.view.View
import android.view.ViewGroup
import app.model2.MvTemplate
import app.player.PlayTracker
import app.profile.album.inflateChild
import app.search.LayoutIds
import app.search.result.item.ResultItemPresenter
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class SearchResultAdapter : PresenterAdapter<MvTemplate>() {
    init {
        // Stores PlayTracker as extra 100 for this adapter's items.
        extras.put(100, PlayTracker)
    }
    override fun createView(container: ViewGroup, viewType: Int): View? {
        return inflateChild(container, LayoutIds.item_search_result)
    }
    override fun createPresenter(viewType: Int): RecyclerPresenter<MvTemplate> {
        return ResultItemPresenter()
    }
}

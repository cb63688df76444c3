/*
 * Hosts the vertical feed of recommended tags. It supplies RecommendAdapter as the adapter and
 * RecommendTagLoader as the paged source. After the base class creates the list, it adds spacing
 * between rows.
 */
package app.home.recommend.feed

import app.AppConfig
import app.home.api.RecommendTag
import app.home.recommend.feed.tags.RecommendTagLoader
import app.home.template.fragment.BaseRecyclerFragment
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource
import app.widget2.SpacingItemDecoration
import android.os.Bundle
import android.view.View

class RecommendFragment : BaseRecyclerFragment<RecommendTag>() {
    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun createDataStore(): PresenterAdapter<RecommendTag> {
        return RecommendAdapter()
    }

    override fun createPageList(): PagedDataSource<*, RecommendTag> {
        return RecommendTagLoader()
    }

    companion object {
        /**
         * Row spacing is 20dp on tablets and 15dp elsewhere, converted to pixels once when the
         * class loads.
         */
        private val ITEM_SPACING = if (AppConfig.isTablet) MiscUtils.dpToPx(20f) else MiscUtils.dpToPx(15f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated so that recyclerView exists. Half of ITEM_SPACING
        // goes to each of the two middle arguments.
        recyclerView!!.addItemDecoration(SpacingItemDecoration(
            1, ITEM_SPACING / 2, ITEM_SPACING / 2,
            MiscUtils.dpToPx(15f)
        ))
    }
}

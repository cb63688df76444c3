/*
 * Shows the banner feed as a recycler screen: RecommendBannerSource supplies the pages,
 * BannerAdapter renders them, and EmptyErrorState covers empty or failed loads. Spacing between
 * items is added once the base class has built the view. When the view is destroyed, viewCache is
 * emptied.
 */
package home.banner

import android.os.Bundle
import android.view.View
import app.favorites.state.EmptyErrorState
import app.home.api.BaseResponse
import app.home.template.fragment.BaseRecyclerFragment
import app.list.state.EmptyState
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource
import app.widget2.SpacingItemDecoration
import home.banner.recommend.RecommendBannerSource

class BannerFragment : BaseRecyclerFragment<BaseResponse>() {
    var viewCache: HashMap<Any, Any>? = null

    public override fun createStateView(): EmptyState {
        return EmptyErrorState(this)
    }

    public override fun createPageList(): PagedDataSource<*, BaseResponse> {
        return RecommendBannerSource()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class is expected to have set recyclerView by now, or this throws.
        val list = recyclerView!!
        val spacing = MiscUtils.dpToPx(16.0f)
        val dpToPx = MiscUtils.dpToPx(0.0f)
        // The 16 dp gap is split into two equal halves, so at a density where 16 dp is 42 px each
        // half is 21 px.
        val halfSpacing = spacing / 2
        list.addItemDecoration(SpacingItemDecoration(1, halfSpacing, halfSpacing, dpToPx))
    }

    public override fun createDataStore(): PresenterAdapter<BaseResponse> {
        return BannerAdapter()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    public override fun useDefaultPolicy(): Boolean {
        return true
    }
}

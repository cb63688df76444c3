/*
 * Fans-list screen that plugs FansListSource and the fans empty view into BaseFollowFragment.
 */
package app.mv.follow.fans

import app.list.state.EmptyState
import app.model2.UserProfile
import app.mv.follow.R
import app.mv.follow.base.BaseFollowFragment
import app.ui.paging.PagedDataSource

/**
 * 粉丝列表页
 */
class FansFragment : BaseFollowFragment() {

    override fun createDataSource(): PagedDataSource<*, UserProfile> {
        // The fragment's arguments are required, because FollowListSource reads its extras from
        // them.
        return FansListSource(arguments!!)
    }

    override fun createStateView(): EmptyState {
        val emptyText = resources.getString(R.string.fans_empty_text)
        return FansEmptyView(this,emptyText)
    }
}

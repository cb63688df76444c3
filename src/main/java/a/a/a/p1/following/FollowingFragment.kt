/*
 * Shows the list of users a target user follows. It fills the shared follow-list base fragment
 * with a following data source and an empty-state view, and reloads when the page resumes.
 */
package a.a.a.p1.following

import app.mv.follow.StringResources
import app.mv.follow.base.BaseFollowFragment
import app.mv.follow.fans.FansEmptyView
import app.model2.UserProfile
import app.ui.paging.PagedDataSource
import app.list.state.EmptyState

/**
 * 我关注的人列表
 */
class FollowingFragment : BaseFollowFragment() {

  override fun createDataSource(): PagedDataSource<*, UserProfile> {
    // The arguments bundle must be present, or this throws.
    return FollowingListRequest(this.arguments!!)
  }

  override fun createStateView(): EmptyState {
    return FansEmptyView(this, this.resources.getString(StringResources.following_empty_text))
  }

  override fun onResume() {
    super.onResume()
    if (isNeedRefresh() && userVisibleHint) {
      loadData()
    }
  }
}

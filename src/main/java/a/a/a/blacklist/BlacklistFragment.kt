/*
 * Sets up the blacklist screen as a paged list with swipe refresh. Its adapter, paged data source
 * and custom empty/error state handler are created through the base list fragment's factory hooks.
 */
package a.a.a.blacklist

import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.model2.UserProfile
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource

class BlacklistFragment : BaseListFragment<UserProfile>() {
  override fun getLayoutResId(): Int {
    return BlacklistLayoutResources.fragment_base_recycler_view_with_swipe_refresh
  }

  override fun createStateView(): EmptyState {
    return BlacklistStatusHandler(this)
  }

  override fun createDataStore(): PresenterAdapter<UserProfile> {
    return BlacklistAdapter()
  }

  /**
   * The presenter that loads the pages also listens for block and follow events.
   */
  override fun createDataSource(): PagedDataSource<*, UserProfile> {
    return BlacklistPresenter()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}

/*
 * Pages blocked users of the logged-in account from the user API, 20 per page, and listens for
 * block and follow events on the main thread. It registers with the default EventBus as soon as it
 * is built, and destroy must be called to unregister it.
 */
package a.a.a.blacklist

import app.user.list.BlockListSubscriber
import a.a.a.pagedlist.PagedSource
import app.model2.UserProfile
import app.net.response.PagedResponse
import app.ui.result.Result
import app.ui.result.ResultCallback
import app.user.block.BlockStateEvent
import app.user.block.FollowStateEvent
import app.user.block.UserApiProvider
import app.user.session.UserManager
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BlacklistPresenter : PagedSource<UserProfile>(), ResultCallback<UserProfile>, BlockListSubscriber {
  init {
    registerEventBus()
  }

  override fun deliver(result: Result<UserProfile>?) {
  }

  /**
   * Pairs with the registration in init; without it the bus keeps this instance reachable after
   * the screen goes away.
   */
  override fun destroy() {
    unregisterEventBus()
  }

  override fun getNetworkSource(): Observable<PagedResponse<UserProfile>> {
    // Login is required: without it the page fails with NotLoginException without calling
    // the API. The status handler then shows the login tip.
    run {
      val userManager = UserManager.getInstance()
      if (!userManager.isLogin) {
        return Observable.error(NotLoginException())
      }
    }
    // The request uses lastCursor from the paged base, so each call asks for the page after the
    // last one loaded.
    val userManager = UserManager.getInstance()
    // Loads the blocked users page by page, 20 at a time
    return UserApiProvider.getUserApi().getBlockedUsers(userManager.getUserInfo().id, lastCursor, 20)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  override fun onEvent(event: BlockStateEvent) {
    super<BlockListSubscriber>.onEvent(event)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  override fun onEvent(event: FollowStateEvent) {
    super<BlockListSubscriber>.onEvent(event)
  }

  fun registerEventBus() {
    EventBus.getDefault().register(this)
  }

  fun unregisterEventBus() {
    EventBus.getDefault().unregister(this)
  }
}

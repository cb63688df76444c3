/*
 * Hosts the following and followers pager tabs for the user passed in by newInstance, with counts
 * in the tab titles. While the view exists, the fragment listens on EventBus. A follow change
 * adjusts followingCount and tab 0, and an IM login refetches both counts, but both handlers act
 * only when isCurrentTab is true. Page selections go to Kanas through trackPage.
 */
package a.a.a.p1.followtabs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.main.follow.LayoutResources
import app.mv.follow.StringResources
import app.mv.follow.fans.FansFragment
import a.a.a.p1.following.FollowingFragment
import a.a.a.launchdata.ImLoginEvent
import app.model2.UserProfile
import app.net.client.RxSchedulers
import app.user.session.UserManager
import app.quote.fragment.VisibleHintFragment
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import app.user.block.FollowStateEvent
import app.user.block.UserApiProvider
import app.util2.SizeFormatter
import com.kwai.kanas.Kanas
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowTabFragment : PagerBaseFragment() {

  /**
   * 当前关注数
   */
  var followingCount: Long = 0
  /**
   * Sets the initial tab from PAGE_INDEX: 0 is the following tab and 1 is followers, matching the
   * order in FollowTabs.
   */
  var pageIndex: Int = 0
  /**
   * Read from PAGE_CUR_STATE, which is false when the key is absent; when false, the count seeding
   * and both event handlers do nothing.
   */
  var isCurrentTab: Boolean = false

  override fun getLayoutId(): Int = LayoutResources.fragment_follow_tab

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    pageIndex = arguments!!.getInt("PAGE_INDEX", 0)
    isCurrentTab = arguments!!.getBoolean("PAGE_CUR_STATE")
  }

  override fun createTabs(): MutableList<TabInfo<out VisibleHintFragment>> {
    val args = arguments!!
    val user = args.getSerializable("USER") as UserProfile
    if (isCurrentTab) {
      // Seeds the running count from the profile so that later follow events adjust from that
      // value.
      followingCount = user.followingCount.toLong()
    }
    val result = mutableListOf<TabInfo<out VisibleHintFragment>>()
    // Type -1 maps to following and 16 to followers; any other type adds no tab, and this list
    // order fixes the tab indexes 0 and 1 used elsewhere.
    for (tabItem in FollowTabs.tabs) {
      when (tabItem.type) {
        -1 -> {
          // Both tabs get the same args bundle; with a count of zero or less, the title is the
          // name plus a trailing space.
          result.add(TabInfo(
            PagerSlidingTabStrip.TabItem(tabItem.type.toString(),
              "${tabItem.title} ${formatCount(user.followingCount.toLong())}"),
            FollowingFragment::class.java, args))
        }
        16 -> {
          result.add(TabInfo(
            PagerSlidingTabStrip.TabItem(tabItem.type.toString(),
              "${tabItem.title} ${formatCount(user.fansCount.toLong())}"),
            FansFragment::class.java, args))
        }
      }
    }
    return result
  }

  @SuppressLint("SetTextI18n")
  private fun setFollowingTitle(count: Long) {
    followingCount = count
    val followingTabView = tabStrip.getTabView<View>(0) as TextView
    followingTabView.text = getString(StringResources.following) + " " + formatCount(followingCount)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with register in onViewCreated, so events stop once the tab views are gone.
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Suppress("unused")
  fun onEvent(event: FollowStateEvent) {
    if (!isCurrentTab) return
    // A follow adds one and an unfollow subtracts one but never goes below zero, e.g. 3 becomes 4
    // or 2, while 0 stays 0.
    if (event.followed) {
      followingCount += 1
    } else {
      if (followingCount > 0) {
        followingCount -= 1
      }
    }
    setFollowingTitle(followingCount)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Reports the page shown before the listener attaches; if pageIndex differs, setting
    // currentItem below fires the listener, which reports that page too.
    trackPage(viewPager.currentItem)
    viewPager.addOnPageChangeListener(PageChangeListener(this))
    tabStrip.setOnTabAddedListener(TabStyler)
    tabStrip.setMode(1)
    viewPager.currentItem = pageIndex
    org.greenrobot.eventbus.EventBus.getDefault().register(this)
  }

  fun formatCount(count: Long): String {
    return if (count > 0) SizeFormatter.formatCount(count) else ""
  }

  @SuppressLint("CheckResult", "SetTextI18n")
  @Subscribe(threadMode = ThreadMode.MAIN)
  @Suppress("unused")
  fun onEvent(event: ImLoginEvent) {
    // Requires a logged-in user; the result is observed on the main scheduler because it writes to
    // tab views.
    if (isCurrentTab && UserManager.getInstance().isLogin) {
      UserApiProvider.getUserApi().getUserInfo()
        .observeOn(RxSchedulers.mainScheduler)
        .subscribe(Consumer {
          setFollowingTitle(it.data!!.followingCount.toLong())

          // Tab 1 is rewritten directly; its count is not kept in a field the way followingCount
          // is.
          val followerTabView = tabStrip.getTabView<View>(1) as TextView
          followerTabView.text = getString(StringResources.followers) + " " + formatCount(it.data!!.fansCount.toLong())
        }, Consumer<Throwable> {
          // On a failed request the titles keep their current values.
        })
    }
  }

  companion object {
    fun newInstance(pageIndex: Int, user: UserProfile) = FollowTabFragment().apply {
      arguments = Bundle().apply {
        putInt("PAGE_INDEX", pageIndex)
        putSerializable("USER", user)
      }
    }
  }

  fun trackPage(position: Int) {
    when (position) {
      0 -> Kanas.get().setCurrentPage("FOLLOWING-TAB")
      1 -> Kanas.get().setCurrentPage("FANS-TAB")
    }
  }
}

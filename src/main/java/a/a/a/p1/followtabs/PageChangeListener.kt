/*
 * Forwards every page selection to FollowTabFragment.trackPage, which keeps the analytics page in
 * step with the visible tab.
 */
package a.a.a.p1.followtabs

import androidx.viewpager.widget.ViewPager

internal class PageChangeListener(
  private val owner: FollowTabFragment
) : ViewPager.SimpleOnPageChangeListener() {
  override fun onPageSelected(position: Int) {
    owner.trackPage(position)
  }
}

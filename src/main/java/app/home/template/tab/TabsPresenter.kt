/*
 * Logs a show event for each tab in the strip as it comes into view. It checks once after onCreate
 * through a posted call, and again each time the scroll listener reports state 0. shownTabs keeps
 * every tab view's last visibility, so a tab that stays on screen across checks is reported only
 * once.
 */
package app.home.template.tab

import android.view.View
import android.widget.LinearLayout
import app.analytics.Analytics
import app.dimens.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.getScreenWidth
import app.profile.album.lazyView
import app.ui.tabs.widget.DotTextView
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.kwai.mv.home.template.widget.TemplateTabLayout
import java.util.Collections
import java.util.LinkedHashMap

class TabsPresenter : Presenter<Any, TemplateTabContext>() {
  private val mTabLayout by lazyView<TemplateTabLayout>(ViewIds.tabs)
  /**
   * Keyed by tab view. The value false marks a tab seen off screen, so the next time it is fully
   * visible it is logged again.
   */
  private val shownTabs = LinkedHashMap<View, Boolean>()

  override fun onCreate() {
    val tabContainer = mTabLayout.getChildAt(0) as LinearLayout
    // Deferred with post, so the first check runs later on the UI thread rather than inside
    // onCreate.
    mTabLayout.post { trackVisibleTabs(tabContainer) }

    mTabLayout.addScrollListener(object : TemplateTabController.OnScrollChangedListener {
      override fun onScrollStateChanged(strip: PagerSlidingTabStrip, state: Int) {
        // Only state 0 triggers a check. The onScrollChanged callback below ignores intermediate
        // positions.
        if(state == 0){
          trackVisibleTabs(tabContainer)
        }
      }
      override fun onScrollChanged(strip: PagerSlidingTabStrip, scrollX: Int, oldScrollX: Int) {}
    })
  }

  // Reports a tab once each time it comes fully into view on screen
  internal fun trackVisibleTabs(tabContainer: LinearLayout) {
    for (i in 0 until tabContainer.childCount) {
      val tabView = tabContainer.getChildAt(i) as? DotTextView ?: continue
      val location = IntArray(2)
      tabView.getLocationOnScreen(location)
      // The left edge must lie between 0 and the screen width minus the tab width. Example: with a
      // screen of 1080 and a tab of 200, x from 0 to 880 counts as shown.
      val isShown = location[0] >= 0 && Math.abs(location[0]) <= getScreenWidth() - tabView.width
      if (!isShown) {
        shownTabs[tabView] = false
      }
      if (isShown && shownTabs[tabView] != true) {
        shownTabs[tabView] = true
        Analytics.logClick(
          "Click",
          "LibraryTabShow",
          Collections.singletonMap("categoryName", tabView.text.toString())
        )
      }
    }
  }

}

/*
 * Hosts the follow and explore pages in a ViewPager, building one page per matching TabList entry.
 * It records the visible page name when the view is created, when the fragment is shown again, and
 * on each page selection. Page switches also notify PlayTracker before the page is recorded.
 */
package app.home.photo

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.home.R
import app.feed.follow.FollowFragment
import app.feed.hot.HotFragment
import app.player.PlayTracker
import app.quote.fragment.VisibleHintFragment
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import com.kwai.kanas.Kanas
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

internal class PhotoTabFragment : PagerBaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // A name that is already set is kept; the default is the same id string createTabs gives
         // the explore tab.
         if (currentTabName.isNullOrEmpty()) {
            // default to the explore feed tab
            currentTabName = 16.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not recreate its view, so the page is recorded again
        // here.
        if (!hidden) {
            reportCurrentPage(viewPager.currentItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportCurrentPage(viewPager.currentItem)

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                PlayTracker.onPageSwitched()
                reportCurrentPage(position)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_photo_tab
    }

    override fun createTabs(): List<TabInfo<out VisibleHintFragment>> {
        val arrayList =
            ArrayList<TabInfo<out VisibleHintFragment>>()
        // Only ids -1 and 16 produce pages; any other entry is skipped, and page order follows
        // TabList order.
        for (item in TabList.tabs) {
            val tabId = item.tabId
            if (tabId == -1) {
                val followTab = PagerSlidingTabStrip.TabItem(
                    tabId.toString(), item.title
                )
                arrayList.add(TabInfo(followTab, FollowFragment::class.java, Bundle()))
            } else if (tabId == 16) {
                val feedTab =
                    PagerSlidingTabStrip.TabItem(
                        tabId.toString(), item.title
                    )
                arrayList.add(TabInfo(feedTab, HotFragment::class.java, Bundle()))
            }
        }
        return arrayList
    }

    /**
     * Maps by position, not id: 0 gives FOLLOW and 1 gives FEED, which matches while TabList lists
     * -1 before 16; any other position records nothing.
     */
    private fun reportCurrentPage(position: Int) {
        if (position == 0) {
             Kanas.get().setCurrentPage("FOLLOW")
        } else if (position == 1) {
             Kanas.get().setCurrentPage("FEED")
        }
    }
}

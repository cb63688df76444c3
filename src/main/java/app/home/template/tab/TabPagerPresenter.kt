/*
 * Handles the tab pager. On bind it may preselect a default tab when the fragment names none. From
 * onCreate on, every page selection logs an analytics event carrying that tab's tag and title.
 */
package app.home.template.tab

import androidx.viewpager.widget.ViewPager
import app.analytics.Analytics
import app.dimens.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.template.tabs2.TabsLoader

class TabPagerPresenter : Presenter<Any, TemplateTabContext>() {
    private val mViewPager by lazyView<ViewPager>(ViewIds.view_pager)

    override fun onBind(model: Any, context: TemplateTabContext) {
        // Without a requested tab, preselect index 2 if the first tab has id -1, else index 1
        var need = context.mFragment.resolveTabName().isNullOrEmpty()
        if (need) {
            val tabs = TabsLoader.getTabs()
            if (tabs.isNotEmpty()) {
                var startIndex = 1
                // Example: tab ids [-1, 5, 9] choose index 2 (id 9), while ids [3, 5] choose index
                // 1 (id 5).
                if (tabs[0].tabId == -1) {
                    startIndex = 2
                }
                // With one tab, or with two tabs when the first id is -1, the index falls out of
                // range and no tab is selected.
                if (startIndex < tabs.size) {
                    context.mFragment.selectTab(tabs[startIndex].tabId.toString(), false)
                }
            }
        }
    }

    override fun onCreate() {
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // callerContext must be set before any page change, or the !! throws.
                val tabId = callerContext!!.mFragment.adapter.getTab(position).tag
                val tabName = callerContext!!.mFragment.adapter.getTab(position).title.toString()
                val map: Map<String, String> = mapOf("categoryId" to tabId, "categoryName" to tabName)
                Analytics.logClick("Click", "LibraryTabClick", map);
            }
        })
    }
}

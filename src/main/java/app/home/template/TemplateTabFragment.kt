/*
 * Builds the template home pager from the tabs TabsLoader returns, choosing a fragment class for
 * each tab, and binds a TemplateTabPresenters to the view. The presenters object is created on
 * first use, bound with a TemplateTabContext in onViewCreated and destroyed in onDestroyView.
 * Changes to the hidden state are passed on to the current child page.
 */
package app.home.template

import android.os.Bundle
import android.view.View
import app.BaseActivity
import app.dimens.LayoutIds
import app.feed.doublefeed.DoubleFeedFragment
import app.feed.list.single.AutoPlayFragment
import app.home.recommend.feed.RecommendFragment
import app.home.template.fragment.BaseRecyclerFragment
import app.home.template.tab.TemplateTabContext
import app.home.template.tab.TemplateTabPresenters
import app.misc.ApiTestConfig
import app.quote.fragment.VisibleHintFragment
import app.template.tabs2.TabsLoader
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import app.profile.album.fastLazy
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class TemplateTabFragment : PagerBaseFragment() {

    private val presenter: TemplateTabPresenters by fastLazy {
        TemplateTabPresenters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Forwards the change to the current page; when there is no current page, nothing happens.
        currentFragment?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(view)
        val tabContext = TemplateTabContext(activity as BaseActivity, this)
        presenter.bind(Any(), tabContext)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_template_tab
    }

    override fun createTabs(): List<TabInfo<out VisibleHintFragment?>?> {
        val infos: MutableList<TabInfo<out VisibleHintFragment?>?> = ArrayList()
        val tabs = TabsLoader.getTabs()
        for (tab in tabs) {
            // Tab id -1 is the recommend tab and is built without category arguments.
            if (tab.tabId == -1) {
                val item = PagerSlidingTabStrip.TabItem(tab.tabId.toString(), tab.tabName)
                infos.add(TabInfo(item, RecommendFragment::class.java, Bundle()))
            } else {
                val args = BaseRecyclerFragment.createArguments(tab.tabId.toLong())
                // This test pref must hold an integer string. Any value other than 0 overrides
                // every tab's own column count. For example, pref 0 with tab.column 2 gives a
                // DoubleFeedFragment, while pref 1 makes every category tab an AutoPlayFragment.
                val column: Int = ApiTestConfig.prefs.getString("home_template_feed_column", "0")!!.toInt()
                val tabColumn = if (column == 0) tab.column else column
                // One column uses the auto-play list; any other count uses the double feed.
                if (tabColumn == 1) {
                    val item = PagerSlidingTabStrip.TabItem(tab.tabId.toString(), tab.tabName)
                    infos.add(TabInfo(item, AutoPlayFragment::class.java, args))
                } else {
                    val item = PagerSlidingTabStrip.TabItem(tab.tabId.toString(), tab.tabName)
                    infos.add(TabInfo(item, DoubleFeedFragment::class.java, args))
                }
            }

        }
        return infos
    }
}

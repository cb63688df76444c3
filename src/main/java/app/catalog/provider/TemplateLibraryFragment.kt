/*
 * Hosts a two-page pager, a TemplateTabFragment page and a BannerFragment page, and keeps
 * analytics, banner playback and a feature red dot in step with the chosen page. Pages are built
 * in createTabs order, so index 0 is the LIBRARY tab and any other index is the OPERATION_LIBRARY
 * tab. onViewCreated registers on EventBus, runs selectTab for the starting page, hooks later page
 * changes to it and binds a SearchEntryTask to the view; onDestroyView undoes the registration and
 * destroys that task. The red dot flag and its id live in FeaturePrefs, so they outlast a single
 * fragment instance.
 */
package app.catalog.provider

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.BaseActivity
import app.analytics.Analytics
import app.dimens.LayoutIds
import app.dimens.StringIds
import home.banner.BannerFragment
import home.tab.event.BannerPlayEvent
import home.tab.event.UpdateTabItemEvent
import app.template.feature.prefs.FeaturePrefs
import app.template.tabs.TemplateTabFragment
import app.template.tabs.tips.SearchEntryTask
import app.template.tabs.tips.StartBarState
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import app.util2.ConfigPreferences
import app.util2.ResourceUtils
import com.kwai.kanas.Kanas
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.kwai.mv.home.template.india.widget.TemplateLibraryTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplateLibraryFragment : PagerBaseFragment() {
    private var presenter: SearchEntryTask? = null

    /**
     * Index 0 counts as the library tab and every other index as the operation tab. Banner
     * playback is paused on the library tab and started on the other, and opening the operation
     * tab clears the red dot both in prefs and on the tab strip.
     */
    fun selectTab(item: Int) {
        if (item == 0) {
            Analytics.logClick("LibraryPageClick")
        } else {
            Analytics.logClick("OperationPageClick")
        }
        if (item == 0) {
            Kanas.get().setCurrentPage("LIBRARY")
            EventBus.getDefault().post(BannerPlayEvent(false))

        } else {
            Kanas.get().setCurrentPage("OPERATION_LIBRARY")
            EventBus.getDefault().post(BannerPlayEvent(true))
            FeaturePrefs.setShowRedDot(false)
            (tabStrip as TemplateLibraryTabLayout).setRedDot(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so a destroyed view gets no more events.
        EventBus.getDefault().unregister(this)
        if (presenter != null) {
            presenter!!.destroy()
        }
    }

    /**
     * Sticky, so an UpdateTabItemEvent posted before this fragment registers is still delivered
     * when it registers; the handler moves the pager back to the LIBRARY tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2, sticky = true)
    fun onEvent(event: UpdateTabItemEvent) {
        selectTab("LIBRARY")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // onPageSelected fires only on later page changes, so the starting page is logged and set
        // up here.
        selectTab(viewPager.getCurrentItem())
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // Missing arguments or a missing key both mean no back button.
        val showBack = if (arguments != null) arguments!!.getBoolean("key_show_back", false) else false
        presenter = SearchEntryTask()
        presenter!!.attachView(view)
        val startBarState = StartBarState(activity as BaseActivity, showBack)
        presenter!!.bind(Any(), startBarState)
        // When the config id differs from the stored one, the id is stored and the dot is turned
        // on: stored 3 and config 4 shows the dot until the operation tab is opened. When the ids
        // match, the dot shows only if the flag has not been cleared yet. With no config, nothing
        // here changes the dot.
        val config = ConfigPreferences.featureRedDotConfig
        if (config != null) {
            if (config.featureRedDotId != FeaturePrefs.getRedDotId()) {
                FeaturePrefs.setRedDotId(config.featureRedDotId)
                FeaturePrefs.setShowRedDot(true)
                (tabStrip as TemplateLibraryTabLayout).setRedDot(true)
            } else {
                if (FeaturePrefs.getShowRedDot()) (tabStrip as TemplateLibraryTabLayout).setRedDot(true)
            }
        }
    }

    override fun createTabs(): List<TabInfo<*>> {
        val item1 = PagerSlidingTabStrip.TabItem("LIBRARY", ResourceUtils.getString2(StringIds.category))
        val item2 = PagerSlidingTabStrip.TabItem("OPERATION_LIBRARY", ResourceUtils.getString2(StringIds.selected))
        val infos: MutableList<TabInfo<*>> = ArrayList()
        val info1 = TabInfo(item1, TemplateTabFragment::class.java, Bundle())
        infos.add(info1)
        val info2 = TabInfo(item2, BannerFragment::class.java, Bundle())
        infos.add(info2)
        return infos
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_template_library_tab
    }
}

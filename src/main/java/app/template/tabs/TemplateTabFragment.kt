/*
 * Pager fragment that builds its tabs at runtime from template categories fetched over the
 * network. onViewCreated shows a loading view and runs an Rx chain: the request runs on the io
 * scheduler, errors are replaced by results from WatermarkHelper2 helpers, and categories are
 * mapped to TabInfo on the main thread and handed to TabsLoadedConsumer. That consumer sets the
 * tabs and registers this fragment on EventBus, so sticky UpdateTabItemEvent posts can select a
 * tab only after tabs exist. onDestroy unregisters the fragment.
 */
package app.template.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ad.manager.AdConfig2
import app.dimens.LayoutIds
import app.dimens.StringIds
import app.dimens.ViewIds
import app.favorites.list.FavoritesFragment
import app.favorites.tab.FavoritesTabFragment
import app.mv.api2.ApiServices
import app.mv.template.MvConfig
import app.net.client.RxSchedulers
import app.net.response.ListResponse
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import app.util2.ResourceUtils
import app.watermark.view.WatermarkHelper2
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.braderia.drabelia.mv.tabhost.MultiTabHost
import home.tab.event.UpdateTabItemEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplateTabFragment : PagerBaseFragment() {
    override fun getLayoutId(): Int {
        return LayoutIds.fragment_template_tab_india
    }

    /**
     * Returns no static tabs; the pager gets its tabs only from the setTabs call in
     * TabsLoadedConsumer once the category stream emits.
     */
    override fun createTabs(): List<TabInfo<Fragment>> {
        return emptyList()
    }

    /**
     * Builds the collect tab: id "-1" in the tab item and key_tab_id -1 in the arguments mark it,
     * and it hosts FavoritesTabFragment rather than FavoritesFragment.
     */
    private fun createDefaultTab(): TabInfo<out Fragment> {
        val defaultTabItem = PagerSlidingTabStrip.TabItem(
            "-1", ResourceUtils.getString(StringIds.collect)
        )
        val defaultTabArgs = Bundle()
        defaultTabArgs.putLong("key_tab_id", -1L)
        return TabInfo(
            defaultTabItem,
            FavoritesTabFragment::class.java,
            defaultTabArgs
        )
    }

    /**
     * Builds one category tab whose tab item id is the category id as text, with the same id
     * stored under key_tab_id; e.g. id 12 gives tab "12" with key_tab_id 12.
     */
    private fun createTab(tabData: MultiTabHost.TabData): TabInfo<out Fragment> {
        val defaultTabItem = PagerSlidingTabStrip.TabItem(
            tabData.id.toString(), tabData.title
        )
        val defaultTabArgs = Bundle()
        defaultTabArgs.putLong("key_tab_id", tabData.id)
        return TabInfo(
            defaultTabItem,
            FavoritesFragment::class.java,
            defaultTabArgs
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration done in TabsLoadedConsumer.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky, so a tab switch posted before the tabs loaded and before registration is still
     * delivered once TabsLoadedConsumer registers; it runs on the main thread because it changes
     * the pager, and priority 1 puts it ahead of default-priority subscribers.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN,
        priority = 1,
        sticky = true
    )
    /**
     * Events with a null or empty id are ignored and left sticky; otherwise the sticky copy is
     * removed first so it is not redelivered on a later registration, and then the tab with that
     * id, e.g. "-1" for collect, is selected.
     */
    fun onEvent(event: UpdateTabItemEvent) {
        val tabId = event.tabId
        if (tabId.isNullOrEmpty()) return
        EventBus.getDefault().removeStickyEvent(event)
        this.selectTab(tabId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val view = this.view!!
        // The loading view stays visible until doFinally hides it, whether the stream completes,
        // errors, is filtered out as empty or is disposed by the lifecycle binding.
        val loadingView: View = view.findViewById<View>(ViewIds.loading_view)!!
        loadingView.visibility = View.VISIBLE
        // Step order matters: the first onErrorReturn covers only the request and getItems, while
        // the second also covers buildCatalogTabs. subscribeOn puts the network work on the io
        // scheduler, and observeOn moves the cast, filter, mapper and consumer, which touch views,
        // to the main thread. bindToLifecycle comes before the filter, so nothing reaches the
        // views after the fragment's lifecycle ends.
        ApiServices.getMasterApiService2().getTemplateCategories(
            MvConfig.code,
            AdConfig2.isRewardLibraryAdDisabled
        )
            .map(ListResponse<*>::getItems)
            .onErrorReturn(WatermarkHelper2::loadCatalogCache)
            .map(WatermarkHelper2::buildCatalogTabs)
            .onErrorReturn(WatermarkHelper2::historyTabsFallback)
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .map { @Suppress("UNCHECKED_CAST") (it as List<MultiTabHost.TabData>) }
            .compose(this.bindToLifecycle<List<MultiTabHost.TabData>>())
            .filter(NonEmptyListFilter)
            .map(TabListMapper(this))
            .doFinally(LoadingHider(loadingView))
            .subscribe(TabsLoadedConsumer(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Static entry points that let the Rx helpers in this package reach the private tab builders.
     */
    companion object {
        @JvmStatic
        fun defaultTabOf(fragment: TemplateTabFragment): TabInfo<out Fragment> {
            return fragment.createDefaultTab()
        }

        @JvmStatic
        fun tabOf(
            fragment: TemplateTabFragment,
            tabData: MultiTabHost.TabData
        ): TabInfo<out Fragment> {
            return fragment.createTab(tabData)
        }
    }
}

/*
 * Pager screen of network album categories. When its view is created it shows a loading view and
 * fetches the categories. On success it caches them, and on error it reads the disk copy. It then
 * maps them to a History tab plus one tab per catalog and installs them on the main thread. The
 * loading view hides when the stream ends, and the chain is disposed at DESTROY_VIEW. Each page
 * change logs an analytics event with the tab's tag.
 */
package app.album.media

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.album.R
import app.album.media.api.NetAlbumApi
import app.album.material.UsedMaterialFragment
import app.analytics.Analytics
import app.net.client.RxSchedulers
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import app.util2.ResourceUtils
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.braderia.drabelia.bean.Catalog
import java.util.Collections

class NetAlbumTabFragment : PagerBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loadingView = getView()!!.findViewById<View>(R.id.loading_view)!!
        loadingView.visibility = View.VISIBLE
        // doOnNext sits before onErrorReturn, so only fresh server data is written to disk and
        // never the fallback copy. The map sits before observeOn, so tab building runs on
        // whichever thread emits.
        NetAlbumApi.categories
                .doOnNext(CategoryCacheConsumer)
                .onErrorReturn(CatalogCacheFallback)
                .map(CatalogTabMapper(this))
                .observeOn(RxSchedulers.mainScheduler)
                .doFinally(LoadingViewHider(loadingView))
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(TabsLoadedConsumer(this), { })

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // getTab may return null for the position, and the singleton map then carries a
                // null value.
                val tabId = adapter.getTab(position)?.tag
                val data = Collections.singletonMap("photocategoryId", tabId)
                Analytics.logEvent("Click", "ClickPhotoTab", data)

            }
        })
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_net_album_tab

    /**
     * The pager starts with no tabs; the real list arrives later through TabsLoadedConsumer.
     */
    override fun createTabs(): List<TabInfo<Fragment>> = emptyList()

    /**
     * History uses id "-1" with an empty bundle and opens UsedMaterialFragment.
     */
    fun createHistoryTab(): TabInfo<Fragment> = TabInfo(PagerSlidingTabStrip.TabItem((-1).toString(),
            ResourceUtils.getString(R.string.history)),
            UsedMaterialFragment::class.java as Class<Fragment>, Bundle.EMPTY)

    fun createCatalogTab(catalog: Catalog): TabInfo<Fragment> = TabInfo(
            PagerSlidingTabStrip.TabItem(catalog.id.toString(), catalog.name),
            NetAlbumMediaFragment::class.java as Class<Fragment>,
            Bundle().apply {
                // NetAlbumMediaFragment reads this key to choose its category.
                putLong("key_category", catalog.id)
            })
}

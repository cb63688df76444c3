/*
 * Pager fragment whose tabs come from the category API. On view creation it shows the loading view
 * and requests the categories. MusicListMapper turns them into tabs with the collect tab first,
 * and MusicTabSource replaces a failure with the collect tab alone. The result moves to the main
 * scheduler, the loading view is hidden on any outcome, and TabsConsumer hands the tabs over. Each
 * tab hosts a RankingMusicFragment whose category id travels in the "key_category" argument. Page
 * changes broadcast ResetEvent over EventBus.
 */
package app.music.ranking

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.playlist.api.MusicApi
import app.music.event.ResetEvent
import app.music.model.Category
import app.net.client.RxSchedulers
import app.music.LayoutIds
import app.playlist.StringRes
import app.playlist.ViewIds
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import app.util2.ResourceUtils
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import org.greenrobot.eventbus.EventBus

class MusicTabsFragment : PagerBaseFragment() {
    override fun getLayoutId(): Int {
        return LayoutIds.fragment_popluar_music_tab
    }

    /**
     * Empty because the tabs arrive later, when TabsConsumer passes the request result to setTabs.
     */
    override fun createTabs(): List<TabInfo<Fragment>> {
        return emptyList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingView = getView()!!.findViewById<View>(ViewIds.loading_view)!!
        loadingView.visibility = View.VISIBLE
        // fetch the music categories and show one tab per category
        MusicApi.listCategories()
            .compose(bindToLifecycle())
            .map(MusicListMapper(this))
            .onErrorResumeNext(MusicTabSource(this))
            .observeOn(RxSchedulers.mainScheduler)
            .doFinally(HideLoadingAction(loadingView))
            .subscribe(TabsConsumer(this), ErrorConsumer())
        // Each page switch posts ResetEvent so that playing rows in the ranking lists return to
        // idle.
        viewPager.addOnPageChangeListener(PageChangeListener())
    }

    fun createAllTab(): TabInfo<out Fragment> {
        // -1 marks the collect tab; RankingMusicFragment reloads only the page with this id when a
        // favourite changes.
        val id = -1L
        val tabItem = PagerSlidingTabStrip.TabItem(id.toString(), ResourceUtils.getString2(StringRes.collect))
        val args = Bundle()
        args.putLong("key_category", id)
        return TabInfo<RankingMusicFragment>(tabItem, RankingMusicFragment::class.java, args)
    }

    fun addListener(category: Category): TabInfo<out Fragment> {
        val tabItem = PagerSlidingTabStrip.TabItem(category.id.toString(), category.name)
        val args = Bundle()
        args.putLong("key_category", category.id)
        return TabInfo<RankingMusicFragment>(tabItem, RankingMusicFragment::class.java, args)
    }

    internal class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // The position is carried along, but RankingMusicFragment's handler ignores it, so
            // every registered page resets.
            EventBus.getDefault().post(ResetEvent(position))
        }

    }

    companion object {
        fun allTabOf(fragment: MusicTabsFragment): TabInfo<out Fragment> {
            return fragment.createAllTab()
        }
    }
}

/*
 * Adds library wiring to the tab list. Page data comes from a LibraryTrendingPager for the tab id,
 * and exposure tracking is attached with a ShowEvent that carries the tab id. A
 * TemplateAppLinkManager scoped to "/library" is bound to the fragment when the view is created
 * and unregistered when the view is destroyed.
 */
package app.home.template.fragment

import android.os.Bundle
import android.view.View
import app.feed.library.LibraryTrendingPager
import home.flags.TemplateAppLinkManager
import app.model2.MvTemplate
import app.ui.paging.PagedDataSource
import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.ShowEvent
import com.tencent.bugly.crashreport.BuglyLog

abstract class LibraryFragment : BaseRecyclerFragment<MvTemplate>() {
    private val tracker = TemplateAppLinkManager("/library")

    override fun createPageList(): PagedDataSource<*, MvTemplate> {
        return LibraryTrendingPager(tabId)
    }

    override fun onDataChanged(
        hasMore: Boolean,
        isRefresh: Boolean
    ) {
        super.onDataChanged(hasMore, isRefresh)
        // Runs after each data change; the tracker is called only while hasMore is true, whether
        // or not the change was a refresh.
        if (hasMore)
            tracker.addAppLinkMvTemplate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BuglyLog.i("TemplateFragment", "onDestroyView: $this, $dataSource, $tabId")
        tracker.unregister()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        BuglyLog.i("TemplateFragment", "onViewCreated: $this, ${dataSource}, $tabId")
        ExposureHelper.attach(
            this,
            ShowEvent(2, tabId.toInt())
        )
        tracker.bindFragment(this)
    }

}

/*
 * Screen listing the user's notifications, using NoticePageList as data source, NoticeAdapter for
 * rows and NoticeEmptyPresenter for the empty state. On resume and when the page is shown it
 * reloads if an IM login event flagged it, or if new notices exist while a load-more is running.
 * Any refresh resets the new-notice count. When the view is destroyed, the ids collected in
 * NoticeReadManager.shownIds are marked read and cleared. EventBus registration happens in
 * onViewCreated and unregistration in onDestroyView, so each view lifetime registers once.
 */
package app.notice.ui

import a.a.a.launchdata.ImLoginEvent
import a.a.a.messages.LayoutRes
import app.h2.notice.cache.NoticeCountManager
import app.h2.notice.cache.NoticeReadManager
import app.list.recycler.BaseListFragment
import app.notice.model.Notice
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.recyclerview.widget.DividerItemDecoration

class NoticeFragment : BaseListFragment<Notice>() {
    override fun getLayoutResId(): Int {
        return LayoutRes.fragment_base_recycler_view_with_swipe_refresh
    }

    override fun createDataSource(): NoticePageList {
        return NoticePageList()
    }

    override fun createStateView(): NoticeEmptyPresenter {
        return NoticeEmptyPresenter(this)
    }

    override fun createDataStore(): NoticeAdapter {
        return NoticeAdapter()
    }


    /**
     * Set by onEvent and consumed by the next refreshIfNeeded.
     */
    var needsRefresh: Boolean = false

    fun refreshIfNeeded() {
        // The flag is cleared before loadData, so one flagged event leads to a single reload.
        if ((NoticeCountManager.getNewCount() > 0 && isLoadingMore) || needsRefresh) {
            needsRefresh = false
            loadData()
        }
    }

    override fun onDataChanged(refreshed: Boolean, cached: Boolean) {
        super.onDataChanged(refreshed, cached)
        if (refreshed) {
            // Only a refresh resets the new-notice count to 0; load-more pages leave it unchanged.
            NoticeCountManager.setNewCount(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NoticeReadManager.markRead(NoticeReadManager.shownIds)
        NoticeReadManager.shownIds.clear()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImLoginEvent) {
        needsRefresh = true
    }

    override fun onResume() {
        super.onResume()
        refreshIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 1px divider between list items
        recyclerView.addItemDecoration(DividerItemDecoration(context, 1).apply {
            val dr = ShapeDrawable().apply {
                intrinsicHeight = 1
                paint.color = Color.parseColor("#FFF3F4F5")
            }
            setDrawable(dr)
        })
        EventBus.getDefault().register(this)
    }

    override fun onPageShown() {
        super.onPageShown()
        refreshIfNeeded()
    }
}

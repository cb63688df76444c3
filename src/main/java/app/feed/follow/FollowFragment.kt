/*
 * Shows the video feed of followed users and reloads it after FollowStateEvent, ImLoginEvent or
 * SessionIdEvent. Each event handler only sets needsRefresh. The reload itself happens in
 * refreshIfNeeded, which runs on resume, when the page is shown, and when the parent
 * VisibleHintFragment reports that it became hidden. onViewCreated registers on the EventBus and
 * with the parent, and onDestroyView undoes both.
 */
package app.feed.follow

import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.VideoShowEvent
import a.a.a.launchdata.ImLoginEvent
import a.a.a.launchdata.SessionIdEvent
import android.os.Bundle
import android.view.View
import app.feed.list.BaseFeedFragment
import app.model2.VideoModel
import app.quote.fragment.VisibleHintFragment
import app.ui.paging.PagedDataSource
import app.user.block.FollowStateEvent
import app.watermark.view.WatermarkHelper2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowFragment : BaseFeedFragment() {
    /**
     * Set by any of the three events and cleared when a reload starts, so several events in a row
     * lead to a single reload.
     */
    private var needsRefresh = false
    private val visibilityListener = object : VisibleHintFragment.VisibilityListener {
        override fun onVisibilityChanged(visible: Boolean) {
            if (!visible) {
                refreshIfNeeded()
            }
        }
    }

    override fun createDataSource(): PagedDataSource<*, VideoModel> {
        return FollowPageList()
    }

    // Reloads the list once after a follow, login or session event was received.
    private fun refreshIfNeeded() {
        // Both conditions must hold; otherwise the flag stays set and is checked again at the next
        // trigger.
        if (needsRefresh && isLoadingMore) {
            needsRefresh = false
            loadData()
        }
    }

    override fun onPageShown() {
        super.onPageShown()
        refreshIfNeeded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (parentFragment as? VisibleHintFragment)?.removeListener(visibilityListener)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        needsRefresh = true
    }

    override fun onResume() {
        super.onResume()
        refreshIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        (parentFragment as? VisibleHintFragment)?.addListener(visibilityListener)
        // The same value, 9, is passed to VideoShowEvent on the next line.
        WatermarkHelper2.attachScrollListener(recyclerView!!, dataStore, 9, null, true, true)
        ExposureHelper.attach(this, VideoShowEvent(9))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImLoginEvent) {
        needsRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SessionIdEvent) {
        needsRefresh = true
    }
}

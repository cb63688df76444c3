/*
 * Picks the list item that should auto play and posts it on the default EventBus. attach routes a
 * settled scroll, a scroll reported while idle, and a data change 300 ms later into
 * dispatchAutoPlay. That method stops early when the fragment is hidden, the list is off screen
 * while not loading, or wifiOnly is set off Wi-Fi.
 */
package app.player.viewport

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.list.recycler.BaseListFragment
import app.media.cache.CacheUtils
import app.ui.paging.PageListenerAdapter
import kotlin.math.max

class AutoPlayVisibilityHelper<T>(
        private val presenter: BaseListFragment<T>,
        private val wifiOnly: Boolean
) {

    /**
     * Read at construction, so the fragment's recycler view must already exist or this throws.
     */
    private val recyclerView: RecyclerView = presenter.recyclerView!!
    /**
     * Scratch rect reused by both visibility checks in dispatchAutoPlay.
     */
    private val visibleRect = Rect()

    fun attach() {
        // dispatchAutoPlay casts to LinearLayoutManager, so this check fails early, and calling
        // attach twice adds each listener twice.
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            throw IllegalArgumentException("recycler view should use LinearLayoutManager")
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dispatchAutoPlay()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Covers position changes that are reported without a drag or fling, while the
                // state stays idle.
                if (this@AutoPlayVisibilityHelper.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    dispatchAutoPlay()
                }
            }
        })
        presenter.addListener(object : PageListenerAdapter() {
            override fun onDataChanged(isStart: Boolean, isEmpty: Boolean) {
                recyclerView.postDelayed({ dispatchAutoPlay() }, 300L)
            }
        })
    }

    fun dispatchAutoPlay() {
        if (!presenter.isResumed || !presenter.isVisible) {
            return
        }
        // Returns only when the list is off screen and no load-more is running.
        if (!recyclerView.getGlobalVisibleRect(visibleRect) && !presenter.isLoadingMore) {
            return
        }
        if (wifiOnly && !CacheUtils.isWifi()) {
            return
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // A fully visible item wins, and otherwise the first partly visible one is used, moved on
        // by one when its picture shows less than the minimum height.
        val position = if (firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
            max(0, firstCompletelyVisibleItemPosition)
        } else {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItem == RecyclerView.NO_POSITION) {
                // NO_POSITION is -1, so an empty layout falls back to position 0.
                max(0, firstVisibleItem)
            } else {
                val textureView = layoutManager.getChildAt(0)?.findViewById<View>(R.id.play_texture_view)
                if (textureView != null) {
                    // 首个 item 的画面露出高度不足时，播放下一个
                    val shownHeight = if (textureView.getGlobalVisibleRect(visibleRect)) visibleRect.height() else 0
                    // The visible height is compared with the threshold. With a 607 px threshold, a
                    // height of 400 skips to firstVisibleItem + 1.
                    max(0, if (shownHeight < AutoPlayLayoutConfig.getAutoPlayMinHeight()) firstVisibleItem + 1 else firstVisibleItem)
                } else {
                    max(0, firstVisibleItem)
                }
            }

        }
        // If the data store yields no item at the position, nothing is posted.
        val model = presenter.dataStore.getItem(position) ?: return
        org.greenrobot.eventbus.EventBus.getDefault().post(AutoPlayEvent(presenter, model, 0))
    }

}

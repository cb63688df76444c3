/*
 * Posts an AutoPlayEvent for the first list item on the default EventBus, but only while the
 * fragment is resumed and visible, its list is on screen or loading more, Wi-Fi is up and enabled
 * is true; the scroll and paging listeners call checkImpression.
 */
package app.social.card

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.list.recycler.BaseListFragment
import app.media.cache.CacheUtils
import app.player.viewport.AutoPlayEvent
import org.greenrobot.eventbus.EventBus

class ImpressionTracker<T>(val fragment: BaseListFragment<T>) {

    /**
     * Construction fails if the fragment has no RecyclerView yet.
     */
    val recyclerView: RecyclerView = fragment.getRecyclerView()!!
    val visibleRect = Rect()

    var enabled = true

    fun checkImpression() {
        if (fragment.isResumed()
            && fragment.isVisible()
            && (recyclerView.getGlobalVisibleRect(visibleRect)
                    || fragment.isLoadingMore())
            && CacheUtils.isWifi()
            && enabled
        ) {
            val item = fragment.getDataStore().getItem(0)
            if (item != null) {
                EventBus.getDefault().post(AutoPlayEvent(fragment, item, 0))
            }
        }
    }

}

/*
 * Relays cache request events while the home screen is on top and supplies an auto-pause player
 * callback tied to the gallery fragment. The presenter registers on the EventBus in onCreate and
 * unregisters in onDestroy. Each CacheNullRequestEvent is answered by posting a new
 * CacheNullHolder, and each CacheMarkRequestEvent by posting a new CacheMarker, only while
 * HomeActivity is the top activity.
 */
package app.home.gallery.player

import app.AppContext
import app.mv.core.launchdata.CacheMarkRequestEvent
import app.mv.core.launchdata.CacheNullRequestEvent
import app.player.controller.BasePlayerController
import app.cache.marker.CacheMarker
import app.cache.marker.CacheNullHolder
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.player.controller.PlayAutoPauseCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerEventPresenter : PlayerBasePresenter() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CacheNullRequestEvent) {
        // Requests that arrive while another activity is on top are dropped without a reply.
        if (AppContext.getTopActivity() !is HomeActivity) {
            return
        }
        EventBus.getDefault().post(CacheNullHolder())
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createListener(): BasePlayerController {
        return object : PlayAutoPauseCallback() {
            override fun getActivity(): androidx.fragment.app.FragmentActivity {
                // The !! throws if the callback runs before a caller context is bound.
                return getCallerContext()!!.context
            }

            override fun isActive(): Boolean {
                // The player counts as active only while the gallery fragment is visible.
                return getCallerContext()!!.fragment.isVisible
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CacheMarkRequestEvent) {
        if (AppContext.getTopActivity() !is HomeActivity) {
            return
        }
        EventBus.getDefault().post(CacheMarker())
    }
}

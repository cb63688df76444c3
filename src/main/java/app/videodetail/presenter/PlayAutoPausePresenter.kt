/*
 * Gives the player a PlayAutoPauseCallback bound to the detail activity and answers cache request
 * events for this screen. A CacheNullRequestEvent or CacheMarkRequestEvent is answered by posting
 * a new CacheNullHolder or CacheMarker, but only while a SingleVideoDetailActivity is the top
 * activity. The subscription lasts from onCreate to onDestroy.
 */
package app.videodetail.presenter

import app.AppContext
import app.cache.marker.CacheMarker
import app.cache.marker.CacheNullHolder
import app.mv.core.launchdata.CacheMarkRequestEvent
import app.mv.core.launchdata.CacheNullRequestEvent
import app.player.controller.BasePlayerController
import com.kwai.mv.player.controller.PlayAutoPauseCallback
import com.kwai.mv.videodetail.SingleVideoDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayAutoPausePresenter : BasePlayerPresenter() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CacheNullRequestEvent) {
        // When any other activity is on top, the event gets no reply from this presenter.
        if (AppContext.getTopActivity() !is SingleVideoDetailActivity)
            return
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
                // contextObject must be set before the callback asks for the activity, or the !!
                // throws.
                return this@PlayAutoPausePresenter.contextObject!!.activity
            }

            override fun isActive(): Boolean {
                return true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CacheMarkRequestEvent) {
        // The same top-activity check as for CacheNullRequestEvent, here reposted as a CacheMarker.
        if (AppContext.getTopActivity() !is SingleVideoDetailActivity)
            return
        EventBus.getDefault().post(CacheMarker())
    }
}

/*
 * Drives a card's video player. On bind it hides the play-start view and subscribes to the default
 * EventBus, and it unsubscribes on destroy. Starting playback builds a DataSource from the work's
 * video, with the work and a PlayContext in its params, and hands it to PlayTracker. AutoPlay
 * events are handled on the main thread and toggle playback when they target this presenter's
 * fragment and bound item.
 */
package app.sayhi.card

import android.view.View
import app.analytics.EntrySource
import app.player.DataSource
import app.player.PlayContext
import app.player.PlayTracker
import app.player.autoplay.AbstractPlayerPresenter
import app.player.viewport.AutoPlayEvent
import app.recycler.ItemViewHolder
import app.social.model.SocialWork
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkPresenter : AbstractPlayerPresenter<SocialWork>() {
    override fun onBind2(socialWork: SocialWork, c: ItemViewHolder.HolderContext) {
        super.onBind2(socialWork, c)

        playStartView?.visibility = View.INVISIBLE

        // Without this guard, a second bind would register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun startPlayback() {
        val work = model as SocialWork
        val PLAYER_CONTEXT_KEY = "key_player_context"
        val playContext = PlayContext()
        playContext.videoInfo = work.video
        playContext.pageType = EntrySource.FIND_FRIENDS
        playContext.llsId = work.llsid
        val dataSource = DataSource.Builder(work.video.videoId.toString(), work.video.videoUrl)
                .also {
                    it.cacheKey = work.video.videoUrl
                    it.params["data"] = work
                    it.params[PLAYER_CONTEXT_KEY] = playContext
                }
                .build()
        PlayTracker.play(dataSource)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoPlayEvent<SocialWork>) {
        // The item is matched by identity (===), not equals, and a lastPressedState of 0 is also
        // required.
        if (event.presenter == contextObject!!.fragment && event.item === model && event.lastPressedState == 0) {
            togglePlay()
        }
    }
}

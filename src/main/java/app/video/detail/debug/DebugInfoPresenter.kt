/*
 * Inflates a player debug-info overlay for a video item and feeds it the inner player once
 * playback is prepared. createTarget takes the player from the caller's VideoStreamContext.
 * createListener returns a controller whose onPrepared runs the shared PlayerActions step and then
 * starts polling. onDestroy releases the view.
 */
package app.video.detail.debug

import android.view.ViewStub
import com.app.mv.detail.ViewIds
import app.detail.stream.VideoStreamContext
import app.model2.VideoModel
import app.player.PlayerModule
import app.player.VideoPlayer
import app.player.control.PlayerActions
import app.player.controller.BasePlayerController
import app.player.presenter.BasePlayPresenter
import app.recycler.ItemViewHolder
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView

class DebugInfoPresenter : BasePlayPresenter<VideoModel, ItemViewHolder.HolderContext>() {
    /**
     * Null until onCreate finds the inflated view; the later callbacks check for null before using
     * it.
     */
    var debugInfoView: KwaiPlayerDebugInfoView? = null
    override fun createTarget(): PlayerModule {
        // Assumes the caller context is a VideoStreamContext with a player set; otherwise
        // this throws.
        return (callerContext as VideoStreamContext).player!!
    }

    override fun onCreate() {
        // The stub must be inflated before v_video_debug exists in the hierarchy and can be found.
        val vsDebugInfo = findView(ViewIds.stub_video_debug) as ViewStub
        vsDebugInfo.inflate()
        debugInfoView = findView(ViewIds.v_video_debug) as KwaiPlayerDebugInfoView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (debugInfoView != null) {
            debugInfoView!!.release()
        }
    }

    override fun createListener(): BasePlayerController {
        return object : BasePlayerController() {
            override fun onPrepared() {
                PlayerActions.onPrepared(this)
                if (debugInfoView != null) {
                    // Polling starts only after preparation. A null mediaPlayer yields null here,
                    // and that null is passed to startPolling.
                    debugInfoView!!.startPolling(
                        (createTarget() as VideoPlayer).mediaPlayer?.innerPlayer
                    )
                }
            }
        }
    }
}

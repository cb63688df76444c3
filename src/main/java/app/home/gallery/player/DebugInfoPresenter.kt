/*
 * Shows the player's debug info overlay. onCreate inflates it from a view stub. A controller
 * starts polling the inner player when playback is prepared and then removes itself from the
 * tracker's listeners. onDestroy releases the view.
 */
package app.home.gallery.player

import android.view.ViewStub
import app.dimens.ViewIds
import app.player.PlayTracker
import app.player.control.PlayerActions
import app.player.controller.BasePlayerController
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView

class DebugInfoPresenter : PlayerBasePresenter() {

    var debugInfoView: KwaiPlayerDebugInfoView? = null

    override fun onCreate() {
        // Inflating the stub must come first, because v_video_debug is looked up right after and
        // is expected to exist only once the stub has been inflated.
        findView<ViewStub>(ViewIds.stub_video_debug).inflate()
        debugInfoView = findView(ViewIds.v_video_debug)
    }

    override fun onDestroy() {
        super.onDestroy()

        debugInfoView?.release()
    }

    override fun createListener(): BasePlayerController {
        return object : BasePlayerController() {
            override fun onPrepared() {
                // The controller removes itself on its first onPrepared, so each listener starts
                // polling once.
                PlayTracker.playerListeners.remove(this)
                debugInfoView?.startPolling(PlayTracker.mediaPlayer?.innerPlayer)
            }
        }
    }
}

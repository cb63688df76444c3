/*
 * Inflates the player debug overlay and, once the player reports prepared, has it poll
 * PlayTracker's inner player. The overlay is released in onDestroy.
 */
package app.videodetail.presenter

import android.view.ViewStub
import app.detail.ViewIds
import app.player.PlayTracker
import app.player.controller.BasePlayerController
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView

class DebugInfoPresenter : BasePlayerPresenter() {

    var debugInfoView: KwaiPlayerDebugInfoView? = null

    override fun onCreate() {
        (findView(ViewIds.stub_video_debug) as ViewStub).inflate()
        // The nullable cast leaves debugInfoView null if the view is not found, and every later
        // use is null-safe.
        debugInfoView =
            findView(ViewIds.v_video_debug) as KwaiPlayerDebugInfoView?
    }

    override fun onDestroy() {
        super.onDestroy()
        debugInfoView?.release()
    }

    override fun createListener(): BasePlayerController {
        return object : BasePlayerController() {
            override fun onPrepared() {
                super.onPrepared()
                debugInfoView?.startPolling(PlayTracker.mediaPlayer?.getInnerPlayer())
            }
        }
    }
}

/*
 * Uses BufferViewPresenter with PlayTracker as its PlayerModule target, sharing one player with
 * the screen's other player presenters.
 */
package app.videodetail.presenter

import app.player.PlayTracker
import app.player.PlayerModule
import app.player.presenter.BufferViewPresenter
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

class PlayerSurfacePresenter : BufferViewPresenter<VideoDetailViewModel, VideoDetailContext>() {

    override fun createTarget(): PlayerModule {
        return PlayTracker
    }
}

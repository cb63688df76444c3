/*
 * Base for the detail screen's player presenters. Its createTarget makes PlayTracker the
 * PlayerModule target they all share.
 */
package app.videodetail.presenter

import app.player.PlayTracker
import app.player.PlayerModule
import app.player.presenter.BasePlayPresenter
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

open class BasePlayerPresenter :
    BasePlayPresenter<VideoDetailViewModel, VideoDetailContext>() {

    override fun createTarget(): PlayerModule {
        return PlayTracker
    }
}

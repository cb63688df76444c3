/*
 * Resolves the player target to the stream context's shared player; a different context type or a
 * null player throws.
 */
package app.video.stream.preload

import app.detail.stream.VideoStreamContext
import app.model2.VideoModel
import app.player.PlayerModule
import app.player.autoplay.BasePlayerPresenter

open class VideoStreamBasePresenter : BasePlayerPresenter<VideoModel>() {
    override fun createTarget(): PlayerModule = (context as VideoStreamContext).player!!
}

/*
 * Points the inherited TextureViewPresenter at the stream's shared player from VideoStreamContext;
 * a different context type or null player throws.
 */
package app.video.stream.preload

import app.detail.stream.VideoStreamContext
import app.model2.VideoModel
import app.player.PlayerModule
import app.player.presenter.TextureViewPresenter
import app.recycler.ItemViewHolder

class VideoStreamInfoPresenter : TextureViewPresenter<VideoModel, ItemViewHolder.HolderContext>() {
    override fun createTarget(): PlayerModule = (context as VideoStreamContext).player!!
}

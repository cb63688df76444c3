/*
 * Points the inherited BufferViewPresenter at the stream's shared player from VideoStreamContext;
 * a different context type or null player throws.
 */
package app.video.stream.preload

import app.detail.stream.VideoStreamContext
import app.model2.VideoModel
import app.player.PlayerModule
import app.player.presenter.BufferViewPresenter
import app.recycler.ItemViewHolder

class VideoStreamCommentPresenter : BufferViewPresenter<VideoModel, ItemViewHolder.HolderContext>() {
    override fun createTarget(): PlayerModule = (context as VideoStreamContext).player!!
}

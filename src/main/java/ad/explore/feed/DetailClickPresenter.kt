/*
 * Sets a fresh DetailClickListener on the item view at each bind, so clicks use the model that was
 * bound last.
 */
package ad.explore.feed

import app.model2.VideoModel
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class DetailClickPresenter : RecyclerPresenter<VideoModel>() {
    override fun onBind2(model: VideoModel, callerContext: ItemViewHolder.HolderContext) {
        view.setOnClickListener(DetailClickListener(this, callerContext, model))
    }
}

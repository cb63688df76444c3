/*
 * Groups the like icon and count presenters and makes the whole like area one tap target.
 */
package app.profile.feed.like

import app.model2.VideoModel
import app.profile.ViewIds
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class LikePresenter : RecyclerPresenter<VideoModel>() {

    init {
        addChild(ViewIds.like_image_view, LikeIconPresenter())
        addChild(ViewIds.like_count_view, LikeCountPresenter())
    }

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        // A new listener is set on each bind, but it reads this presenter's model at tap time
        // rather than the bound one.
        view.setOnClickListener(LikeClickListener(this))
    }
}

/*
 * Groups the like icon and like count presenters under one bound video, and on each bind sets a
 * click listener that logs and toggles the like.
 */
package app.feed.like

import app.dimens.ViewIds
import app.model2.VideoModel
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter

class LikePresenter(homeFeedStyle: Boolean) : RecyclerPresenter<Any>() {

    init {
        addChild(ViewIds.like_image_view, LikeIconPresenter(homeFeedStyle))
        addChild(ViewIds.like_count_view, LikeCountPresenter())
    }

    override fun onBind2(model: Any, context: HolderContext) {
        model as VideoModel
        context as HolderContext

        view.setOnClickListener(LikeClickListener(this))
    }
}

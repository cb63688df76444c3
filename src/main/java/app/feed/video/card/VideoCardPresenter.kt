/*
 * Video card presenter whose only child binds the cover view through CoverViewHolder.
 */
package app.feed.video.card

import app.dimens.ViewIds
import app.model2.VideoModel
import app.recycler.RecyclerPresenter

class VideoCardPresenter : RecyclerPresenter<VideoModel>() {
    init {
        addChild(ViewIds.cover_view, CoverViewHolder())
    }
}

/*
 * Builds a video grid item from child presenters, each attached to a ViewIds view or to 0, and
 * passes the visibility flag and type name only to the cover presenter.
 */
package app.profile.feed

import app.model2.VideoModel
import app.profile.ViewIds
import app.profile.feed.like.LikePresenter
import app.profile.usercard.UserCardPresenters
import app.recycler.RecyclerPresenter

class VideoItemPresenter(val isPublic: Boolean, videoTypeName: String) : RecyclerPresenter<VideoModel>() {
    init {
        addChild(0, BadgePresenter())
        addChild(ViewIds.desc_view, DescPresenter())
        addChild(ViewIds.user_layout, UserCardPresenters())
        addChild(ViewIds.like_layout, LikePresenter())
        addChild(0, VideoCoverPresenter(isPublic, videoTypeName))
    }
}

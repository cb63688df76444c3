/*
 * Assembles the presenter for one liked-video grid item by attaching child presenters for the
 * badge, description, user card, like area and cover, each under a ViewIds view id or 0. showMine
 * and source are passed only to the cover child.
 */
package app.profile.like.ui

import app.recycler.RecyclerPresenter
import app.model2.VideoModel
import app.profile.ViewIds
import app.profile.feed.BadgePresenter
import app.profile.feed.DescPresenter
import app.profile.feed.like.LikePresenter
import app.profile.usercard.UserCardPresenters

class ProfileLikeAdapter(val showMine: Boolean, source: String) : RecyclerPresenter<VideoModel>() {

    init {
        // Badge
        addChild(0, BadgePresenter())
        // Desc
        addChild(ViewIds.desc_view, DescPresenter())
        // User
        addChild(ViewIds.user_layout, UserCardPresenters())
        // Like
        addChild(ViewIds.like_layout, LikePresenter())
        // Cover
        addChild(0, ProfileLikeCoverHolder(this.showMine, source))
    }

}

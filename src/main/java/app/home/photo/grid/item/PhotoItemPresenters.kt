/*
 * Builds the photo card's behavior from child presenters: detail click, plus cover, description,
 * author and like, each tied to a view id in the card layout.
 */
package app.home.photo.grid.item

import app.home.R
import ad.explore.feed.DescPresenter
import ad.explore.feed.DetailClickPresenter
import app.feed.like.LikePresenter
import app.feed.author.UserPresenter
import app.model2.VideoModel
import app.recycler.RecyclerPresenter

internal class PhotoItemPresenters : RecyclerPresenter<VideoModel>() {
    init {
        addChild(0, DetailClickPresenter())
        addChild(R.id.cover_view, PhotoCoverPresenter())
        addChild(R.id.desc_view, DescPresenter())
        addChild(R.id.user_layout, UserPresenter())
        addChild(R.id.like_layout, LikePresenter(false))
    }
}

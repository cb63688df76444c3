/*
 * Assembles one feed row from child presenters, each tied to a view id of the row layout or
 * registered with 0. The children cover the author avatar and name with profile opening, favorite,
 * share, description, cover, like, comment and the explore tab, plus detail click, autoplay and
 * playback. FeedAdapter creates one per row, so each recycled row holds its own set of children.
 */
package app.feed.list.item

import ad.explore.feed.DescPresenter
import ad.explore.feed.DetailClickPresenter
import ad.explore.feed.ExploreTabPresenter
import ad.explore.feed.FavoritePresenter
import ad.explore.feed.SharePresenter
import app.dimens.R
import app.feed.comment.CommentPresenter
import app.feed.like.LikePresenter
import app.player.autoplay.AutoPlayPresenterGroup
import app.recycler.RecyclerPresenter
import app.model2.VideoModel

class ItemPresenter : RecyclerPresenter<VideoModel>() {
    init {
        addChild(0, DetailClickPresenter())
        addChild(R.id.user_avatar_view, AvatarPresenter())
        addChild(R.id.user_name_view, UserNameOpenPresenter())
        addChild(R.id.favorite_view, FavoritePresenter())
        addChild(R.id.share_view, SharePresenter())
        addChild(R.id.desc_view, DescPresenter())
        addChild(R.id.cover_view, CoverPresenter())
        addChild(R.id.like_layout, LikePresenter(true))
        addChild(R.id.comment_layout, CommentPresenter())
        addChild(R.id.use_view, ExploreTabPresenter())
        addChild(0, AutoPlayPresenterGroup<VideoModel>())
        addChild(0, PlayAction())
    }
}

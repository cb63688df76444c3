/*
 * Builds one double-feed card from child presenters. Each is bound to a view id for the cover,
 * badge, name, use button or favorite, and two more children, for autoplay and the player, are
 * added under id 0.
 */
package app.feed.doublefeed.cover

import app.dimens.ViewIds
import app.feed.detail.info.NamePresenter
import app.feed.detail.info.PlayerPresenter
import app.feed.detail.info.UseFragment
import app.model2.MvTemplate
import app.player.autoplay.AutoPlayPresenterGroup
import app.recycler.RecyclerPresenter
import app.template.badge.TemplateBadgeHolder
import app.template.badge.TemplateFavoriteViewHolder
import app.recycler.ItemViewHolder

class DoubleFeedPresenter : RecyclerPresenter<MvTemplate>() {
  init {
    // CoverViewHolder sizes and loads the cover image for each template.
    addChild(ViewIds.cover_view, CoverViewHolder())
    addChild(ViewIds.badge_view, TemplateBadgeHolder())
    addChild(ViewIds.name_view, NamePresenter())
    addChild(ViewIds.use_view, UseFragment())
    addChild(ViewIds.favorite_view, TemplateFavoriteViewHolder<ItemViewHolder.HolderContext>())
    addChild(0, AutoPlayPresenterGroup<MvTemplate>())
    addChild(0, PlayerPresenter())
  }

}

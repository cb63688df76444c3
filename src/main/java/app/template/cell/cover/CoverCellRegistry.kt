/*
 * Builds the template cover item from child presenters, each attached to the view id it binds:
 * name, duration, photo count, cover, badge, favorite and use button. The auto-play group and the
 * player presenter are added last, both with id 0 rather than a view id. The order of the addChild
 * calls is the order in which the children are registered.
 */
package app.template.cell.cover

import app.dimens.ViewIds
import app.feed.detail.info.DurationPresenter
import app.feed.detail.info.NamePresenter
import app.feed.detail.info.PhotoCountPresenter
import app.feed.detail.info.PlayerPresenter
import app.feed.detail.info.UseFragment
import app.model2.MvTemplate
import app.player.autoplay.AutoPlayPresenterGroup
import app.recycler.RecyclerPresenter
import app.template.badge.TemplateBadgeHolder
import app.template.badge.TemplateFavoriteViewHolder

class CoverCellRegistry : RecyclerPresenter<MvTemplate>() {
    init {
        addChild(ViewIds.name_view, NamePresenter())
        addChild(ViewIds.duration_text_view, DurationPresenter())
        addChild(ViewIds.photo_count, PhotoCountPresenter())
        addChild(ViewIds.cover_view, CoverCell())
        addChild(ViewIds.badge_view, TemplateBadgeHolder())
        addChild(ViewIds.favorite_view, TemplateFavoriteViewHolder<app.recycler.ItemViewHolder.HolderContext>())
        addChild(ViewIds.use_view, UseFragment())
        // Both of these children use id 0, so neither is tied to one of the named views above.
        addChild(0, AutoPlayPresenterGroup<MvTemplate>())
        addChild(0, PlayerPresenter(true))
    }
}

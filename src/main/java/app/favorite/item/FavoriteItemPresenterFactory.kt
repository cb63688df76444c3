/*
 * Assembles a favorite card from child presenters. The cover, badge, name, use button and more
 * menu each bind to their own view id, while the autoplay group and the playback presenter are
 * added with 0 in place of a view id.
 */
package app.favorite.item

import app.favorite.ViewIds
import app.recycler.RecyclerPresenter
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.player.autoplay.AutoPlayPresenterGroup
import app.template.badge.TemplateBadgeHolder

class FavoriteItemPresenterFactory : RecyclerPresenter<MvTemplate>() {

    init {
        addChild(ViewIds.cover_view, CoverItemPresenter())
        addChild(ViewIds.badge_view, TemplateBadgeHolder(AdPlacement.REWARD_FAVORITE_START_MAKING))
        addChild(ViewIds.name_view, NamePresenter())
        addChild(ViewIds.use_view, UsePresenter())
        addChild(ViewIds.more_view, MorePresenter())
        addChild(0, AutoPlayPresenterGroup<MvTemplate>())
        addChild(0, PlayPresenter())
    }
}

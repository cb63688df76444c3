/*
 * Builds one result row from child presenters tied to their views, covering cover, badge, name,
 * use button and favorite, plus two children added under id 0: the auto-play group and
 * PlayPresenter.
 */
package app.search.result.item

import app.model2.MvTemplate
import app.ad.AdPlacement
import app.player.autoplay.AutoPlayPresenterGroup
import app.drawable2.ViewIds
import app.template.badge.TemplateBadgeHolder
import app.template.badge.TemplateFavoriteViewHolder
import app.recycler.RecyclerPresenter

class ResultItemPresenter : RecyclerPresenter<MvTemplate>() {
    init {
        addChild(ViewIds.cover_view, CoverItemPresenter())
        // The badge and UsePresenter use the same reward ad placement.
        addChild(ViewIds.badge_view, TemplateBadgeHolder(AdPlacement.REWARD_SEARCH_START_MAKING))
        addChild(ViewIds.name_view, NamePresenter())
        addChild(ViewIds.use_view, UsePresenter())
        addChild(ViewIds.favorite_view, TemplateFavoriteViewHolder<app.recycler.ItemViewHolder.HolderContext>())
        addChild(0, AutoPlayPresenterGroup<MvTemplate>())
        addChild(0, PlayPresenter())
    }
}

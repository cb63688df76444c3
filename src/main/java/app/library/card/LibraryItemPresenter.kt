/*
 * Assembles a library template card from four child presenters, each added under the id of the
 * view it handles: cover, badge, name and favorite. The badge gets the same reward ad placement
 * that the cover uses when it starts making.
 */
package app.library.card

import app.dimens.ViewIds
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.recycler.RecyclerPresenter
import app.template.badge.TemplateBadgeHolder

class LibraryItemPresenter : RecyclerPresenter<MvTemplate>() {

    init {
        addChild(ViewIds.cover_view, LibraryCoverPresenter())
        addChild(ViewIds.badge_view, TemplateBadgeHolder(AdPlacement.REWARD_LIBRARY_START_MAKING))
        addChild(ViewIds.name_view, NamePresenter())
        addChild(ViewIds.favorite_view, FavoritePresenter())
    }

}

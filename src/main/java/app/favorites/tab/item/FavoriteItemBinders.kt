/*
 * Binds a favorite card by attaching one child presenter to each of the cover, badge, name and
 * delete views.
 */
package app.favorites.tab.item

import app.ad.AdPlacement
import app.dimens.ViewIds
import app.library.card.LibraryCoverPresenter
import app.library.card.NamePresenter
import app.model2.MvTemplate
import app.recycler.RecyclerPresenter
import app.template.badge.TemplateBadgeHolder

class FavoriteItemBinders : RecyclerPresenter<MvTemplate>() {

    init {
        addChild(ViewIds.cover_view, LibraryCoverPresenter())
        addChild(ViewIds.badge_view, TemplateBadgeHolder(AdPlacement.REWARD_LIBRARY_START_MAKING))
        addChild(ViewIds.name_view, NamePresenter())
        // FavoriteItemHolder shows the delete button and runs the removal flow.
        addChild(ViewIds.favorite_delete_view, FavoriteItemHolder())
    }
}

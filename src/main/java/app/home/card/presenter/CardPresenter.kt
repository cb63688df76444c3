/*
 * Builds the presenter tree for one template card by registering child presenters against view
 * ids. AppConfig.isNewHomeStyle, read once at construction, decides which cover presenter and
 * which extra decorations the card gets.
 */
package app.home.card.presenter

import app.AppConfig
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.recycler.RecyclerPresenter

class CardPresenter : RecyclerPresenter<MvTemplate>() {
    init {
        addChild(0, ScaleVisibilityPresenter())
        addChild(0, ClickPresenter())
        addChild(ViewIds.name_view, NamePresenter())
        addChild(ViewIds.badge_view, BadgePresenter())
        // The presenters added above are shared by both styles; only the ones below depend on the
        // flag.
        if (AppConfig.isNewHomeStyle) {
            addChild(ViewIds.cover_view, CoverPresenter())
            addChild(ViewIds.mask_view, MaskPresenter())
            addChild(0, BorderPresenter())
        } else {
            addChild(ViewIds.cover_view, CoverPresenter2())
            addChild(ViewIds.bg_view, BackgroundPresenter())
        }
    }
}

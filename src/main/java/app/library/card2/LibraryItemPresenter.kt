/*
 * Builds a library card from child presenters bound to their view ids. The cover, blurred
 * background, name and favorite badge are always added. When template avatars are enabled, a use
 * view is also added, plus auto-play and texture-sizing presenters registered with 0 in place of a
 * view id.
 */
package app.library.card2

import app.AppConfig
import app.dimens.ViewIds
import app.feed.detail.info.NamePresenter
import app.feed.detail.info.UseFragment
import app.model2.MvTemplate
import app.player.autoplay.AutoPlayPresenterGroup
import app.recycler.RecyclerPresenter
import app.template.badge.TemplateFavoriteViewHolder

class LibraryItemPresenter : RecyclerPresenter<MvTemplate>() {
    init {
        addChild(ViewIds.cover_view, CoverPresenter())
        addChild(ViewIds.bg_view, BackgroundPresenter())
        addChild(ViewIds.name_view, NamePresenter())
        addChild(ViewIds.favorite_view, TemplateFavoriteViewHolder<app.recycler.ItemViewHolder.HolderContext>())
        if (AppConfig.enableTemplateAvatar) {
            addChild(ViewIds.use_view, UseFragment())
            addChild(0, AutoPlayPresenterGroup<MvTemplate>())
            addChild(0, TextureSizePresenter())
        }
    }
}

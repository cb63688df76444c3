/*
 * Builds the presenter tree for one gallery item when the object is constructed. Child presenters
 * are attached for debug text, cover sizing and image, playback, scroll analytics, the use button,
 * refresh on return, and refetch on reconnect.
 */
package app.gallery.templates

import app.AppConfig
import app.dimens.ViewIds
import app.home.gallery.player.DebugInfoPresenter as PlayerDebugInfoPresenter
import app.home.gallery.player.PlayerEventPresenter
import app.home.gallery.player.VideoPlayPresenter
import app.misc.ApiTestConfig
import app.model2.MvTemplate
import app.mvp.presenter.Presenter

class GalleryAdapter : Presenter<MvTemplate, GalleryItem>() {

  init {
    addChild(ViewIds.debug_info, DebugInfoPresenter())
    addChild(0, CoverViewBinder())
    addChild(0, TemplateItemDelegate())
    addChild(0, TemplateHeaderDelegate())
    addChild(0, TemplateFooterDelegate())
    addChild(0, TemplateEmptyDelegate())
    addChild(0, PlayerEventPresenter())
    addChild(0, VideoPlayPresenter())
    // The player debug presenter is added only if both the debug config and the test setting are
    // on when the adapter is created.
    if (AppConfig.debug && ApiTestConfig.isShowPlayerDebugInfo()) {
      addChild(0, PlayerDebugInfoPresenter())
    }
    addChild(ViewIds.cover_view, CoverBgBinder())
    addChild(0, ScrollTracker())
    addChild(ViewIds.use_view, UseButtonPresenter())
    addChild(0, GalleryRefreshPresenter())
    addChild(0, NetworkReconnectPresenter())
  }
}

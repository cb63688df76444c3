/*
 * Binds the texture view presenter to the PlayTracker player module. createTarget returns that
 * same object on every call.
 */
package app.gallery.templates

import app.model2.MvTemplate
import app.player.PlayTracker
import app.player.PlayerModule
import app.player.presenter.TextureViewPresenter

class TemplateItemDelegate : TextureViewPresenter<MvTemplate, GalleryItem>() {
  override fun createTarget(): PlayerModule {
    return PlayTracker
  }
}

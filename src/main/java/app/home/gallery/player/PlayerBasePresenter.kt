/*
 * Serves as the base for the gallery player presenters, binding an MvTemplate with a GalleryItem
 * and returning PlayTracker as every subclass's player module.
 */
package app.home.gallery.player

import app.gallery.templates.GalleryItem
import app.model2.MvTemplate
import app.player.PlayTracker
import app.player.PlayerModule
import app.player.presenter.BasePlayPresenter

open class PlayerBasePresenter : BasePlayPresenter<MvTemplate, GalleryItem>() {
    override fun createTarget(): PlayerModule {
        return PlayTracker
    }
}

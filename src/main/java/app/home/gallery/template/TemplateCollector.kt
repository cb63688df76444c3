package app.home.gallery.template

import app.home.gallery.GalleryPresenter
import app.model2.MvTemplate

class TemplateCollector(val gallery: GalleryPresenter) {
    /**
     * The HashSet drops templates that are equal under MvTemplate equality.
     */
    val templates = HashSet<MvTemplate>()
}

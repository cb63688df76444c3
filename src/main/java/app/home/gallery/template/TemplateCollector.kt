package app.home.gallery.template

import app.home.gallery.GalleryPresenter
import app.model2.KTemplate

class TemplateCollector(val gallery: GalleryPresenter) {
    /**
     * The HashSet drops templates that are equal under KTemplate equality.
     */
    val templates = HashSet<KTemplate>()
}

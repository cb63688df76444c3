package app.home.gallery

import a.a.a.exposure.Exposable
import a.a.a.exposure.ExposureLogger

/** The home gallery's hooks into the list machinery. */
object GalleryController {

    /**
     * Exposure callback of the gallery: with it set, each logged template is saved as shown, and
     * the scanner collects the templates shown while the gallery still lists cached data, so the
     * refresh that follows keeps them in place.
     */
    class ExposureHandler(val owner: TemplateGalleryFragment) : ExposureLogger.ExposureCallback<Exposable>
}

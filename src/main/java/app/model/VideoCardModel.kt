/*
 * Wraps an MvTemplate as a list card with selection and download flags. It copies the template's
 * id and duration at construction, and its exposure id is that video id as a string.
 */
package app.model

import a.a.a.exposure.Exposable
import app.model2.MvTemplate

class VideoCardModel(val model: MvTemplate,
                     var selected: Boolean = false,
                     var downloading: Boolean = false,
                     var downloaded: Boolean = false) : Exposable  {
    val videoId: Long
    val duration: Long
    override val exposureId: String
        get() = videoId.toString()

    init {
        val coverUrl = model.coverUrl
        this.videoId = model.id
        this.duration = model.duration
    }
}

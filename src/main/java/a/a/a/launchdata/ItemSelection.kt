package a.a.a.launchdata

import app.model2.MvTemplate
import app.model2.VideoModel

/**
 * Posted when a template is added to or removed from the favourites, from the template itself or
 * from a video made with it. id is the template's id (the template's own when both are given).
 */
class ItemSelection(val item: MvTemplate?, val video: VideoModel?, val selected: Boolean) {

    val id: Long? = when {
        item != null -> item.id
        video != null -> video.templateId
        else -> null
    }

    /** The same template id, under the name the library cards read. */
    val itemId: Long?
        get() = id

    val isSelected: Boolean
        get() = selected
}

package app.feed.event

import app.model2.MvTemplate
import app.net.response.ListResponse
import app.profile.album.MiscUtils
import io.reactivex.functions.Predicate

// Lets through only responses that contain at least one template.
val TemplateAvailableFilter = Predicate<ListResponse<MvTemplate>> { response ->
    !MiscUtils.isEmptyObject(response.items)
}

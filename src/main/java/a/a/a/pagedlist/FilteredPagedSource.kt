/*
 * Adds an optional filter over a video source's items. While filterEnabled is set, getUsers
 * returns a new list holding, in order, only the items accept approves; otherwise it returns the
 * base list itself.
 */
package a.a.a.pagedlist

import app.model2.VideoModel

abstract class FilteredPagedSource : PagedSource<VideoModel>() {
    @Volatile
    var filterEnabled: Boolean = false

    abstract fun accept(model: VideoModel): Boolean

    override fun getUsers(): List<VideoModel> {
        val result = super.getUsers()
        if (!filterEnabled) {
            return result
        }
        var res = ArrayList<VideoModel>(result.size)
        res.addAll(result.filter {
            accept(it)
        })
        return res
    }
}

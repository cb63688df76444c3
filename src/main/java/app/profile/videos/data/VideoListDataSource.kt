package app.profile.videos.data

import a.a.a.pagedlist.PagedSource
import app.model2.VideoModel
import app.mv.api2.ApiServices
import app.net.response.PagedResponse
import app.ui.source.ListSource
import io.reactivex.Observable

/**
 * Serves the caller's list as one page in local mode, otherwise pages from the API.
 */
class VideoListDataSource(private val videos: List<VideoModel>, private val dataTime: String) : PagedSource<VideoModel>() {
    private var firstLoad: Boolean = true

    /** Without a date the server has nothing to narrow to, so the caller's list is the source. */
    private val isLocalMode: Boolean
        get() = dataTime.isEmpty()

    override  fun onResponse(accountChanged: Boolean, lastResponse: PagedResponse<VideoModel>?) {
        super.onResponse(
            accountChanged,
            lastResponse as PagedResponse<VideoModel>?
        )
        // Only the first source change triggers a load; later changes just update the base state.
        if (firstLoad) {
            load()
            firstLoad = false
        }
    }

    override fun getNetworkSource(): Observable<PagedResponse<VideoModel>?> {
        // In local mode the list handed over by the caller is served as a single page
        if (isLocalMode) {
            val response = PagedResponse<VideoModel>()
            response.data!!.list = videos
            response.data!!.endCursor = 3
            return Observable.just(response)
        }
        // Remote pages hold 20 items, continue from the last cursor and pass dataTime along.
        return ApiServices.masterApiService.getVideoList(lastCursor, 20, dataTime)
    }
}

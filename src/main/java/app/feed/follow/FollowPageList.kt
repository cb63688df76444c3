/*
 * Fetches pages of videos from followed users, 20 at a time, and accepts every item.
 */
package app.feed.follow

import app.home.api.HomeApiProvider
import app.home.photo.EventBusFragment
import app.model2.VideoModel
import app.net.response.PagedResponse
import io.reactivex.Observable

class FollowPageList : EventBusFragment() {
    override fun fetchPage(cursor: Long, refresh: Boolean): Observable<PagedResponse<VideoModel>> {
        // A refresh always restarts from cursor 0, and any other fetch continues from the given
        // cursor.
        return if (refresh) {
            HomeApiProvider.templateApi.getFollowingList(0, 20)
        } else {
            HomeApiProvider.templateApi.getFollowingList(cursor, 20)
        }
    }

    override fun accept(model: VideoModel): Boolean {
        return true
    }

    override val cacheKey: String
        get() = "follow_start_cursor"
}

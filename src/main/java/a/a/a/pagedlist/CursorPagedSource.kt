/*
 * A filtered video source that pages by server cursor and keeps each source's last end cursor in
 * CursorPreference under cacheKey, so a refresh resumes from the stored cursor instead of zero.
 */
package a.a.a.pagedlist

import app.model2.VideoModel
import app.net.client.RxSchedulers
import app.net.response.PagedResponse
import io.reactivex.Observable

abstract class CursorPagedSource : FilteredPagedSource() {

    /**
     * On refresh reads the stored cursor (0 if none); otherwise the current response's endCursor,
     * or 0 without data.
     */
    override val lastCursor: Long
        get() {
            return if (needsLoad()) {
                CursorPreference.preferences.getLong(cacheKey, 0)
            } else {
                response.data?.endCursor ?: 0
            }
        }

    abstract fun fetchPage(cursor: Long, refresh: Boolean): Observable<PagedResponse<VideoModel>>
    abstract val cacheKey: String

    override fun getNetworkSource(): Observable<PagedResponse<VideoModel>> {
        // refresh is captured before subscription, while the cursor is read lazily on the app
        // scheduler. Example: a first refresh fetches from 0, a reply with endCursor 120 is
        // stored, and the next refresh fetches from 120.
        val refresh = needsLoad()
        return Observable.fromCallable {
            this.lastCursor
        }.subscribeOn(RxSchedulers.AppSchedulers)
                .flatMap {
                    fetchPage(it, refresh)
                }.doOnNext {
                    if (it.data != null) {
                        CursorPreference.preferences.edit().putLong(cacheKey, it.data!!.endCursor).apply()
                    }
                }
    }
}

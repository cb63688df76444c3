/*
 * Pages through a network API and keeps the first page on disk. A refresh requests page 0 and,
 * when the reply has items, saves it through CursorSaveTask; a failed refresh returns that cached
 * page instead. Later pages request from lastCursor with no fallback.
 */
package a.a.a.pagedlist

import app.album.media.NetAlbumMediaPageList
import app.album.media.NetAlbumMediaResponseType
import app.util2.JsonDiskCache
import app.net.client.RxSchedulers
import app.net.response.PagedResponse
import io.reactivex.Observable

abstract class NetworkPagedSource<T> : PagedSource<T>() {

    abstract fun onCreateNetworkApi(page: Long): Observable<PagedResponse<T>>

    override fun getNetworkSource(): Observable<PagedResponse<T>> {
        return if (needsLoad()) {
            onCreateNetworkApi(0).doOnNext {
                val data = it.items
                if (!data.isNullOrEmpty()) {
                    RxSchedulers.AppSchedulers.scheduleDirect(CursorSaveTask(this, it))
                }
            }.onErrorReturn { getResponseOnError() }
        } else {
            onCreateNetworkApi(lastCursor)
        }
    }

    abstract val cacheKey: String

    /**
     * The cast fixes the cached type, so other subclasses must override this; with nothing cached,
     * !! throws and the stream errors.
     */
    open fun getResponseOnError(): PagedResponse<T> {
        val key = cacheKey
        // the cached response type below is NetAlbumMedia-specific
        this as NetAlbumMediaPageList
        return JsonDiskCache.get<PagedResponse<T>>(key, NetAlbumMediaResponseType().getType())!!
    }
}

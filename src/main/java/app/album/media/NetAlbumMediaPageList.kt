/*
 * Paged network source for one category: it fetches 20 items per page from the given cursor and
 * caches them under a per-category key.
 */
package app.album.media

import app.album.media.api.NetAlbumApi
import app.net.response.PagedResponse
import a.a.a.pagedlist.NetworkPagedSource
import io.reactivex.Observable

class NetAlbumMediaPageList(private val categoryId: Long) : NetworkPagedSource<NetAlbumMedia>() {
        override fun onCreateNetworkApi(cursor: Long): Observable<PagedResponse<NetAlbumMedia>> {
            return NetAlbumApi.getAlbumByCategory(categoryId, cursor, 20).doOnNext {
                // Stamps each loaded item with the requested category, which onAlbumSelected later
                // reports.
                it.items.forEach { t -> t.categoryId = categoryId }
            }
        }

        override val cacheKey: String get() = "net_album_media_category_$categoryId"
    }

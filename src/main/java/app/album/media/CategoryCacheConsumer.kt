/*
 * Writes each successful category response to disk under the key CatalogCacheFallback reads, so a
 * later failed request can reuse it.
 */
package app.album.media

import app.net.response.ListResponse
import app.util2.JsonDiskCache
import com.braderia.drabelia.bean.Catalog
import io.reactivex.functions.Consumer

object CategoryCacheConsumer : Consumer<ListResponse<Catalog>> {
    override fun accept(response: ListResponse<Catalog>) {
        JsonDiskCache.put("net_album_category", response)
    }
}

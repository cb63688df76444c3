/*
 * Recovers from any error in the category request by reading back the category list stored on disk
 * under the key CategoryCacheConsumer writes.
 */
package app.album.media

import app.net.response.ListResponse
import app.util2.JsonDiskCache
import com.braderia.drabelia.bean.Catalog
import io.reactivex.functions.Function

object CatalogCacheFallback : Function<Throwable, ListResponse<Catalog>> {
    private val type = CatalogResponseType().type
    @Suppress("unchecked")
    override fun apply(e: Throwable): ListResponse<Catalog>? = JsonDiskCache.get("net_album_category", type)
}

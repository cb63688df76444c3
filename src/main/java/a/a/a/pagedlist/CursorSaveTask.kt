/*
 * Writes a first-page response to JsonDiskCache under its source's cacheKey on a scheduler thread;
 * NetworkPagedSource reads it back when a refresh fails.
 */
package a.a.a.pagedlist

import app.util2.JsonDiskCache
import app.net.response.PagedResponse

internal class CursorSaveTask<T>(private val source: NetworkPagedSource<T>,
                                 private val response: PagedResponse<T>
) : Runnable {

    override fun run() {
        val cacheKey = source.cacheKey
        JsonDiskCache.put(cacheKey, response)
    }
}

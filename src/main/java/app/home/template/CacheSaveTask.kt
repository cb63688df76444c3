/*
 * A Runnable that writes one paged response to disk under its loader's category cache key.
 */
package app.home.template

import app.net.response.PagedResponse
import app.util2.JsonDiskCache

class CacheSaveTask(val outer: TemplateCategoryLoader<*>, val response: PagedResponse<*>) : Runnable {
    override fun run() {
        val cacheKey = this.outer.cacheKey()
        JsonDiskCache.put(cacheKey, response)
    }
}

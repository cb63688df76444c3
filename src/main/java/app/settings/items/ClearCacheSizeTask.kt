/*
 * Reads the current cache size from the owner's CacheManager. It runs on the I/O scheduler.
 */
package app.settings.items

import java.util.concurrent.Callable

class ClearCacheSizeTask(private val owner: ClearCacheItem) : Callable<Long> {
    override fun call(): Long {
        return owner.cacheManager.cacheSize
    }
}

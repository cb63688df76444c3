/*
 * Clears all caches through the owner's CacheManager, on the I/O scheduler.
 */
package app.settings.items

import java.util.concurrent.Callable

class ClearCacheTask(private val owner: ClearCacheItem) : Callable<Unit> {
    override fun call() {
        owner.cacheManager.clearAll()
    }
}

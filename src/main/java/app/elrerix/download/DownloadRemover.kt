/*
 * Removes one key's entry from the cache's downloads map while holding the cache lock.
 */
package app.elrerix.download

import io.reactivex.functions.Action
import kotlin.concurrent.withLock

class DownloadRemover(
    private val cache: ModelManager,
    private val key: String
) : Action {

    override fun run() {
        cache.lock.withLock {
            cache.downloads.remove(key)
        }
    }
}

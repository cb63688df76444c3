/*
 * Under the shared cache lock, drops the task stored for the template id and clears every per-name
 * progress entry.
 */
package app.elrerix.download

import io.reactivex.functions.Action
import kotlin.concurrent.withLock

class CacheEntryRemover(private val cache: ModelManager, private val templateId: Long) : Action {

    override fun run() {
        cache.lock.withLock {
            cache.tasks.remove(templateId)
            cache.progressByName.clear()
        }
    }
}

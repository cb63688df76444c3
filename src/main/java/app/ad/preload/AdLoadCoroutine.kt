/*
 * Runs a preload task's load block as a suspending call and returns its result.
 */
package app.ad.preload

import kotlinx.coroutines.CoroutineScope
import xyz.fenverio.ad.internal.preload.AdPreLoader

internal class AdLoadCoroutine(private val scope: CoroutineScope, private val loadTask: AdPreLoader.AdLoadTask) {

    suspend fun load() = loadTask.block()

}

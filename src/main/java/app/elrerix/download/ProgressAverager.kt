/*
 * The per-name values read here are the ones ProgressUpdater writes, and they are read under the
 * same lock.
 */
package app.elrerix.download

import app.download.model.DownloadState
import app.media.cache.CacheUtils
import io.reactivex.functions.Consumer
import kotlin.concurrent.withLock

// Sets the overall progress to the average progress of all model downloads.
class ProgressAverager(private val cache: ModelManager, private val templateId: Long) : Consumer<DownloadState> {

    override fun accept(state: DownloadState) {
        var sum = 0.0
        var count = 0
        cache.lock.withLock {
            for (progress in cache.progressByName.values) {
                sum += progress
                count++
            }
        }
        // No entries give 0. Values 100, 99 and 100 give 99.67, which toInt truncates to 99.
        val avg = if (count == 0) 0.0 else sum / count
        state.progress = avg.toInt()
        // Only an exact 100 after truncation points the state at the template's resource
        // directory.
        if (state.progress == 100) {
            state.file = CacheUtils.getMvResDir(templateId)
        }
    }
}

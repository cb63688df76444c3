/*
 * Stores each download state's progress under its key in the shared cache, where ProgressAverager
 * reads it. A status-2 state's file is then handed to installModel.
 */
package app.elrerix.download

import app.prefs2.HashUtils
import app.download.model.DownloadState
import app.util6.CommonUtils
import io.reactivex.functions.Consumer
import kotlin.concurrent.withLock

class ProgressUpdater(
    private val cache: ModelManager,
    private val key: String,
    private val md5Expected: String?
) : Consumer<DownloadState> {

    override fun accept(state: DownloadState) {
        CommonUtils.createBuilder("key:").append(key).append(" progress:").append(state.progress).toString()
        cache.lock.withLock {
            // A repeated key overwrites its earlier value, so each name counts once in the
            // average.
            cache.progressByName[key] = state.progress
        }
        if (state.status == 2) {
            CommonUtils.createBuilder("file md5: ").append(HashUtils.fileMd5(state.file)).append(" map md5: ")
                .append(md5Expected).toString()
            // state.file!! throws if a status-2 state carries no file.
            cache.installModel(state.file!!, key)
        }
    }
}

/*
 * When run, cancels the download task for the stored URL.
 */
package app.elrerix.download

import app.download.DownloadManager
import io.reactivex.functions.Action

class ResourceDeleter(private val url: String) : Action {

    override fun run() {
        DownloadManager.cancelTask(url)
    }
}

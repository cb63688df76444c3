/*
 * Carries one download update: a DownloadStatus code, a percentage, the finished file, and whether
 * the file came from cache.
 */
package app.download.model

import java.io.File

class DownloadState(val status: Int, @JvmField var progress: Int, var file: File?,
                    val fromCache: Boolean = false) {

    fun setProgress(progress: Int) {
        this.progress = progress
    }
}

object DownloadStatus {
    const val DOWNLOAD_STARTED = 0
    const val DOWNLOAD_DOWN_LOADING = 1
    const val DOWNLOAD_COMPLETED = 2
}

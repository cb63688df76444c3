/*
 * Receives one download's events: start, progress percent, finished file, cancellation and
 * failure.
 */
package app.download

import java.io.File

interface DownloadListener {
    fun onStart2(isCached: Boolean)

    fun onProgress2(progress: Int)

    fun onSucceeded2(file: File)

    fun onEmpty()

    fun onFailed2(throwable: Throwable)

}

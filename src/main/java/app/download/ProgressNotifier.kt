package app.download

import app.download.model.DownloadState

internal class ProgressNotifier(private val url: String, private val result: DownloadState) : Runnable {
    override fun run() {
        // Does nothing if the download already finished and its listener was removed.
        DownloadManager.downloadCallbacks[url]?.onProgress2(result.progress)
    }
}

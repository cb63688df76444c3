package app.download

import app.download.model.DownloadState

internal class ProgressNotifier(private val url: String, private val result: DownloadState) : Runnable {
    override fun run() {
        // Does nothing if the download already finished and its listeners were removed.
        DownloadManager.downloadCallbacks[url]?.forEach { it.onProgress2(result.progress) }
    }
}

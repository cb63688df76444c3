/*
 * Delivers the finished resource directory to the current callback on the main thread, then clears
 * all shared session fields so that the next download starts fresh.
 */
package app.template.download

import app.download.model.DownloadState

class ResourceReadyRunnable(val result: DownloadState) : Runnable {
    override fun run() {
        TemplateResourceDownloader.progressCallback?.onSucceeded2(result.file!!)
        TemplateResourceDownloader.downloadDisposable = null
        TemplateResourceDownloader.progressCallback = null
        TemplateResourceDownloader.lastResUrl = null
        TemplateResourceDownloader.retryOnFailure = false
    }
}

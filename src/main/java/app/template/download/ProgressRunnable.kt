/*
 * Scales download progress into 0–95 for the current callback, e.g. 50 becomes 47, which leaves
 * 95–100 for the final steps.
 */
package app.template.download

import app.download.model.DownloadState

class ProgressRunnable(val result: DownloadState) : Runnable {
    override fun run() {
        TemplateResourceDownloader.progressCallback?.onProgress2((result.progress * 95.0f / 100).toInt())
    }
}

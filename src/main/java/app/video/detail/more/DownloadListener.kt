/*
 * Receives the result of a video download and saves the file to the gallery through the
 * presenter's downloader, tagged with the video's MD5. Results that arrive after the presenter is
 * destroyed, or when it has no downloader, are dropped. Cancellation is ignored.
 */
package app.video.detail.more

import androidx.fragment.app.FragmentActivity
import app.model2.VideoModel
import app.mv.download.VideoDownloader
import java.io.File

class DownloadListener(val presenter: MoreMenuPresenter,
                       val model: VideoModel) : VideoDownloader.DownloadCallback {

    override fun onDownloaded(file: File) {
        if (presenter.isDestroyed) {
            return
        }
        if (presenter.mMoreMenuHelper != null) {
            presenter.mMoreMenuHelper!!.saveVideoToGallery(presenter.activity as FragmentActivity, file, model.videoMd5)
        }
    }

    override fun onCancel() {

    }
}

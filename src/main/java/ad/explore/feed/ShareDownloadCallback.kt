/*
 * Hands the downloaded video file to the presenter's downloader for sharing, unless the presenter
 * no longer has a model.
 */
package ad.explore.feed

import app.mv.download.VideoDownloader
import java.io.File

class ShareDownloadCallback(private val owner: SharePresenter) : VideoDownloader.DownloadCallback {
    override fun onDownloaded(videoFile: File) {
        if (owner.model == null) {
            return
        }
        owner.videoDownloadHelper.shareVideo(owner.createListener() as androidx.fragment.app.FragmentActivity, videoFile, owner.model!!.videoMd5)
    }

    /**
     * A cancelled download needs no action.
     */
    override fun onCancel() {
    }
}

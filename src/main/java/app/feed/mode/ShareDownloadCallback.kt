package app.feed.mode

import app.model2.VideoModel
import app.mv.download.VideoDownloader
import java.io.File

/**
 * "Save" item of the detail page's more menu: once the video is downloaded it is copied into the
 * gallery, unless the page has gone meanwhile.
 */
class ShareDownloadCallback(private val presenter: VideoMorePresenter, private val video: VideoModel) :
        VideoDownloader.DownloadCallback {

    override fun onDownloaded(file: File) {
        if (presenter.isDestroyed) return
        val context = presenter.context ?: return
        presenter.downloader?.saveVideoToGallery(context.activity, file, video.videoMd5)
    }

    override fun onCancel() {}
}

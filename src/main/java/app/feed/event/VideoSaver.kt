/*
 * Saves the current item's video to the gallery. It logs the click, downloads by URL and MD5 with
 * the shared downloader, then saves the file unless the presenter was destroyed in the meantime.
 */
package app.feed.event

import app.mvp.presenter.Presenter
import app.mv.download.VideoDownloader
import app.video.detail.VideoDetailViewModel
import app.video.logging.VideoPreviewLogger
import app.videodetail.context.VideoDetailContext
import java.io.File

class VideoSaver {
    val downloader = VideoDownloader()

    fun saveToLocal(presenter: Presenter<VideoDetailViewModel, VideoDetailContext>, viewModel: VideoDetailViewModel, context: VideoDetailContext) {
        VideoPreviewLogger.reportClick("VideoPreviewSaveToLocal", viewModel.currentItem!!, false)
        downloader.download(context.activity, viewModel.currentItem!!.videoUrl, viewModel.currentItem!!.videoMd5, object : VideoDownloader.DownloadCallback {
            override fun onDownloaded(file: File) {
                // The download can finish after the screen is gone; a destroyed presenter skips
                // saving.
                if (presenter.isDestroyed()) return
                downloader.saveVideoToGallery(context.activity, file, viewModel.currentItem?.videoMd5)
            }

            override fun onCancel() {}
        })
    }
}

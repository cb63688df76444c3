package a.a.a.d.q.h.c.footer

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.mv.download.VideoDownloader
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.video.logging.VideoPreviewLogger
import java.io.File

/**
 * Saves the video to the phone's gallery: the button downloads it (or takes the cached copy) and
 * copies the file into the gallery. Shown on the user's own videos only.
 */
class SaveLocalPresenter : BaseDetailPresenter() {
    private val saveView: View by lazyView(ViewIds.save_video_btn)
    private var downloader: VideoDownloader? = null

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        if (!isOwnVideo()) {
            saveView.visibility = View.GONE
            return
        }
        saveView.visibility = View.VISIBLE
        saveView.setOnClickListener {
            val video = this.model ?: return@setOnClickListener
            VideoPreviewLogger.reportClick("VideoPreviewSaveToLocal", video, !isOwnerPlayer())
            val loader = downloader ?: VideoDownloader().also { downloader = it }
            loader.download(androidContext, video.videoUrl, video.videoMd5, object : VideoDownloader.DownloadCallback {
                override fun onDownloaded(file: File) {
                    // The download can end after the page is gone; nothing is saved then.
                    if (isDestroyed) return
                    loader.saveVideoToGallery(createListener<FragmentActivity>(), file, video.videoMd5)
                }

                override fun onCancel() {}
            })
        }
    }

    override fun onDestroy() {
        downloader?.cancel()
    }
}

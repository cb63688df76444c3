/*
 * Wires the system share button of a stream item. A tap logs the click, then downloads the video
 * through a VideoDownloader that is created on the first tap and reused afterwards. When the
 * download succeeds, the file goes to the system share sheet. The downloader is kept in a field so
 * onDestroy can cancel a download that is still pending.
 */
package a.a.a.d.q.h.c.footer

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.mv.download.VideoDownloader
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.social.like.ShareEvent
import app.video.logging.VideoPreviewLogger
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Share button: downloads the video (or takes the cached copy) and hands it to the system share
 * sheet; the share is counted on the video.
 */
class SystemSharePresenter : BaseDetailPresenter() {
    private val shareView: View by lazyView(ViewIds.system_share_btn)
    private var downloader: VideoDownloader? = null

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        shareView.visibility = View.VISIBLE
        shareView.setOnClickListener {
            val video = this.model ?: return@setOnClickListener
            VideoPreviewLogger.reportClick("VideoPreviewSystemShare", video, !isOwnerPlayer())
            val loader = downloader ?: VideoDownloader().also { downloader = it }
            loader.download(androidContext, video.videoUrl, video.videoMd5, object : VideoDownloader.DownloadCallback {
                override fun onDownloaded(file: File) {
                    // A download can finish after the presenter is destroyed; in that case nothing
                    // is shared and no ShareEvent is posted.
                    if (isDestroyed) return
                    loader.shareVideo(createListener<FragmentActivity>(), file, video.videoMd5)
                    // The event is posted as soon as shareVideo returns, without waiting for any
                    // share result.
                    EventBus.getDefault().post(ShareEvent(video, true))
                }

                override fun onCancel() {}
            })
        }
    }

    override fun onDestroy() {
        downloader?.cancel()
    }
}

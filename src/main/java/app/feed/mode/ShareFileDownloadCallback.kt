package app.feed.mode

import app.model2.VideoModel
import app.mv.download.VideoDownloader
import app.social.like.ShareEvent
import app.social.like.WhatsAppShareHelper
import app.video.share.ShareListener
import app.video.share.VideoShareHelper
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * "Share" and "WhatsApp" items of the detail page's more menu: once the video is downloaded it goes
 * to the system share sheet (systemShare) or to WhatsApp (reported by WhatsAppShareHelper), unless
 * the page has gone meanwhile.
 */
class ShareFileDownloadCallback(
        private val presenter: VideoMorePresenter,
        private val systemShare: Boolean,
        private val video: VideoModel
) : VideoDownloader.DownloadCallback {

    override fun onDownloaded(file: File) {
        if (presenter.isDestroyed) return
        val activity = presenter.context?.activity ?: return
        if (systemShare) {
            presenter.downloader?.shareVideo(activity, file, video.videoMd5)
            EventBus.getDefault().post(ShareEvent(video, true))
        } else {
            VideoShareHelper(activity, file.absolutePath).shareVideo("whatsapp", video.desc, object : ShareListener {
                override fun onCancel() {}

                override fun onShared(channel: String) {
                    WhatsAppShareHelper.shareToWhatsApp(video)
                }
            })
        }
    }

    override fun onCancel() {}
}

/*
 * Wires the WhatsApp button of a stream item. A tap logs the click and downloads the video through
 * a VideoDownloader that is created on the first tap and then reused. The downloaded file's path
 * and the video's description go to VideoShareHelper on the "whatsapp" channel.
 * WhatsAppShareHelper.shareToWhatsApp runs only when the helper reports onShared, and not when it
 * reports onCancel. onDestroy cancels the kept downloader.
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
import app.social.like.WhatsAppShareHelper
import app.video.logging.VideoPreviewLogger
import app.video.share.ShareListener
import app.video.share.VideoShareHelper
import java.io.File

/**
 * WhatsApp button: downloads the video (or takes the cached copy) and shares it to WhatsApp, which
 * WhatsAppShareHelper reports; a phone without WhatsApp gets the "not installed" toast from
 * VideoShareHelper.
 */
class WhatsAppSharePresenter : BaseDetailPresenter() {
    private val whatsAppView: View by lazyView(ViewIds.whatsapp_share_btn)
    private var downloader: VideoDownloader? = null

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        whatsAppView.visibility = View.VISIBLE
        whatsAppView.setOnClickListener {
            val video = this.model ?: return@setOnClickListener
            VideoPreviewLogger.reportClick("VideoPreviewWhatsappShare", video, !isOwnerPlayer())
            // The presenter keeps one downloader, made lazily on the first tap; holding it in the
            // field is what lets onDestroy cancel it.
            val loader = downloader ?: VideoDownloader().also { downloader = it }
            loader.download(androidContext, video.videoUrl, video.videoMd5, object : VideoDownloader.DownloadCallback {
                override fun onDownloaded(file: File) {
                    // A download that ends after the presenter is destroyed shares nothing.
                    if (isDestroyed) return
                    VideoShareHelper(createListener<FragmentActivity>(), file.absolutePath)
                            .shareVideo("whatsapp", video.desc, object : ShareListener {
                                override fun onCancel() {}

                                override fun onShared(channel: String) {
                                    WhatsAppShareHelper.shareToWhatsApp(video)
                                }
                            })
                }

                override fun onCancel() {}
            })
        }
    }

    override fun onDestroy() {
        downloader?.cancel()
    }
}

/*
 * Lets a video item be shared through the system by first downloading the video. Each bind sets a
 * ShareClickListener, which calls onShareClick. That call starts the download with a
 * ShareDownloadCallback and logs the click at once, so the event is sent before the file arrives.
 * The downloader is created lazily, once per presenter, and the callback reuses it through the
 * owner.
 */
package ad.explore.feed

import android.widget.ImageView
import app.analytics.Analytics
import app.dimens.ViewIds
import app.feed.stats.VideoStatJsonBuilder
import app.model2.VideoModel
import app.mv.download.VideoDownloader
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class SharePresenter : RecyclerPresenter<VideoModel>() {
    private val shareView by MiscUtils.lazyView<ImageView>(this, ViewIds.share_view)

    val videoDownloadHelper: VideoDownloader by MiscUtils.lazy { VideoDownloader() }

    override fun onBind2(model: VideoModel, callerContext: ItemViewHolder.HolderContext) {
        shareView.setOnClickListener(ShareClickListener(this))
    }

    companion object {
        // Downloads the video for system sharing and logs the click; 1000 is the key of the tab id extra.
        fun onShareClick(owner: SharePresenter) {
            // Needs a bound model; the URL and md5 both come from it.
            owner.videoDownloadHelper.download(owner.androidContext, owner.model!!.videoUrl, owner.model!!.videoMd5, ShareDownloadCallback(owner))
            val obj = VideoStatJsonBuilder.buildCommonJson(owner.getExtra(1000), owner.model!!)
            obj.put("FeedId", owner.model!!.feedId)
            Analytics.analytics.logEvent("Click", "VideoPreviewSystemShare", obj.toString())
        }
    }
}

/*
 * Shows a rounded thumbnail for the video a notice refers to, and on tap fetches that video and
 * opens an edit page for it. onBind2 hides the view when the notice has no right icon; otherwise
 * it loads the icon with center crop, rounded corners and a default cover. The click handler shows
 * a blocking loading dialog, requests the video by the notice's video id, keeps the first item and
 * switches to the main thread. doFinally closes the dialog on both success and error. The returned
 * video's status then picks between a toast and openEditPage.
 */
package app.h2.notice.view

import a.a.a.messages.DrawableIds
import a.a.a.messages.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.StringResources
import app.analytics.EntrySource
import app.model2.VideoModel
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.notice.model.Notice
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.video.list.SingleVideoPageList
import app.watermark.view.WatermarkHelper2
import com.braderia.drabelia.dialog.BlockLoadingDialog
import android.view.View
import android.widget.ImageView

class NoticeCoverPresenter() : RecyclerPresenter<Notice>() {
    private val coverView: ImageView by MiscUtils.lazyView(this, ViewIds.cover_view)

    override fun onBind2(item: Notice, holderContext: ItemViewHolder.HolderContext) {
        if (item.rightIcon.isNullOrEmpty()) {
            coverView.visibility = View.GONE
        } else {
            coverView.visibility = View.VISIBLE
            val requestBuilder = Glide.with(androidContext).asDrawable()
                    .transform(CenterCrop(), RoundedCorners(COVER_CORNER_RADIUS))
                    .placeholder(DrawableIds.notice_default_cover)
                    .error(DrawableIds.notice_default_cover)
            // The placeholder and error drawable set above stay in effect for this resized load.
            WatermarkHelper2.loadResizedImageOrDefault(requestBuilder, item.rightIcon, 100, 100, 0, 8)
            requestBuilder.into(coverView)
        }
    }

    override fun onCreate() {
        coverView.setOnClickListener {
            // A tap before any notice is bound does nothing.
            val notice: Notice = model ?: return@setOnClickListener
            val dialog = BlockLoadingDialog(androidContext)
            dialog.show()
            ApiServices
                    .masterApiService
                    .getUgcIds(notice.videoId.toString())
                    .map { it.items[0] }
                    .observeOn(RxSchedulers.mainScheduler)
                    .doFinally { dialog.dismiss() }
                    .subscribe({ video ->
                        if (video == null) {
                            return@subscribe
                        }
                        // Skips navigation if the presenter was destroyed while the request was in
                        // flight.
                        if (destroyed) {
                            return@subscribe
                        }
                        // Status 0 opens with PROFILE, status 1 shows the deleted toast, and any
                        // other status opens with PROFILE_PUBLIC.
                        if (video.status == 0) {
                            openEditPage(video, EntrySource.PROFILE)
                        } else if (video.status == 1) {
                            MiscUtils.showResToast(StringResources.video_deleted)
                        } else {
                            openEditPage(video, EntrySource.PROFILE_PUBLIC)
                        }
                    }, { })
        }
    }

    fun openEditPage(video: VideoModel, source: EntrySource) {
        // Only a status-0 video whose id is not -1 gets the plain edit page. Everything else,
        // including status-0 videos with id -1 and every PROFILE_PUBLIC call from the click
        // handler, takes the styled variant with a single-video list.
        if (video.videoId != -1L && video.status == 0) {
            MiscUtils.openEditPage(createListener<android.app.Activity>(), video, false, source)
        } else {
            MiscUtils.openEditPageWithStyle(createListener<android.app.Activity>(), video, source, 2, SingleVideoPageList(video), 111)
        }
    }

    companion object {
        /**
         * Computed once from 2dp to pixels and shared by all cover presenters.
         */
        val COVER_CORNER_RADIUS = MiscUtils.dpToPx(2.0f)
    }
}

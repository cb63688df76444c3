/*
 * Sets the video_title text view from the current item's description on each bind, then attaches a
 * ProfileVideoClickListener built with 2 and the model.
 */
package app.detail.presenter

import app.profile.album.lazyView
import app.feed.mode.ProfileVideoClickListener
import android.widget.TextView
import app.detail.StringRes
import app.detail.ViewIds
import app.mvp.presenter.Presenter
import app.util2.ResourceUtils
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

class VideoTitlePresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {

    private val videoTitleView by lazyView<TextView>(ViewIds.video_title)

    override fun onBind2(model: VideoDetailViewModel, context: VideoDetailContext) {
        val currentItem = model.currentItem!!
        val desc = currentItem.desc
        // Null and empty descriptions are treated alike. Style 2 shows a default string and other
        // styles get an explicit empty text, which also clears any title left from an earlier
        // bind.
        if (desc.isNullOrEmpty()) {
            if (model.style == 2) {
                videoTitleView.text = ResourceUtils.getString(StringRes.video_title_default)
            } else {
                videoTitleView.text = ""
            }
        } else {
            videoTitleView.text = desc
        }
        videoTitleView.setOnClickListener(ProfileVideoClickListener(2, model))
    }
}

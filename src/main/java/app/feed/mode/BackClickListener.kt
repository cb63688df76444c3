/*
 * Presenter that, on bind, wires the detail screen's back image view to a CloseClickListener, so
 * tapping it finishes the activity held by the bound context.
 */
package app.feed.mode

import android.widget.ImageView
import app.detail.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

class BackClickListener : Presenter<VideoDetailViewModel, VideoDetailContext>() {
    private val mBackView: ImageView by MiscUtils.lazyView(this, ViewIds.back_view)

    override fun onBind2(model: VideoDetailViewModel, context: VideoDetailContext) {
        mBackView.setOnClickListener(CloseClickListener(context))
    }
}

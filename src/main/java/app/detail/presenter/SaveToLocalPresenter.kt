/*
 * Shows the save-video button and wires it to a SaveClickListener. Each bind creates a new
 * VideoSaver, which the listener reaches through saveController. On destroy, any downloader the
 * saver holds is cancelled.
 */
package app.detail.presenter

import android.view.View
import android.widget.ImageView
import app.detail.ViewIds
import app.feed.event.VideoSaver
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext
import app.mvp.presenter.Presenter
import app.profile.album.lazyView

class SaveToLocalPresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {
    val mSaveToLocalView: ImageView by lazyView(ViewIds.save_video_btn)
    var saveController: VideoSaver? = null


    override fun onBind(model: VideoDetailViewModel, context: VideoDetailContext) {
        mSaveToLocalView.visibility = View.VISIBLE
        // Assigned before the listener is attached, so a click after binding finds a saver.
        saveController = VideoSaver()
        mSaveToLocalView.setOnClickListener(SaveClickListener(this, model, context))
    }

    override fun onDestroy() {
        if (saveController != null && saveController!!.downloader != null) {
            saveController!!.downloader!!.cancel()
        }
    }

}

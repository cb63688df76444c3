/*
 * Sets up the btn_use_same button on each bind: it restyles the button for some entries and gives
 * it a click listener that hands taps to a UseTheSameHelper.
 */
package app.detail.presenter

import app.profile.album.lazyView
import android.widget.TextView
import app.analytics.EntrySource
import app.detail.StringRes
import app.detail.ViewIds
import app.feed.event.UseTheSameHelper
import app.mvp.presenter.Presenter
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

class UseSamePresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {

    private val useSameView: TextView by lazyView(ViewIds.btn_use_same)

    override fun onBind2(model: VideoDetailViewModel, context: VideoDetailContext) {
        // Either condition is enough. Otherwise the view's existing label and drawables stay as
        // they are, and nothing here restores them on a later bind.
        if (model.entrySource == EntrySource.FEED || model.style == 1) {
            useSameView.setText(StringRes.use_same_mv)
            useSameView.setCompoundDrawables(null, null, null, null)
        }
        val videoActionHandler = UseTheSameHelper()
        useSameView.setOnClickListener(
                VideoActionClickListener(model, videoActionHandler, context))
    }

}

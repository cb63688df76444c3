/*
 * Shows the bound video's author as "@name", opens the profile on tap through
 * UserNameClickListener, and shows or hides the name on UserNameVisibilityEvent. It registers on
 * the EventBus in onCreate and unregisters in onDestroy.
 */
package app.feed.mode

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.AppConfig
import app.detail.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.video.detail.VideoDetailViewModel
import app.video.flags.UserNameVisibilityEvent
import app.videodetail.context.VideoDetailContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserNamePresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {

    private val userNameView: TextView by lazyView(ViewIds.user_name)

    @SuppressLint("SetTextI18n")
    override fun onBind(detailModel: VideoDetailViewModel, detailContext: VideoDetailContext) {
        // mVideoModel must be non-null when bound, or the !! throws.
        userNameView.text = "@${detailModel.mVideoModel!!.user.name}"
        userNameView.setOnClickListener(
            UserNameClickListener(
                detailContext,
                detailModel
            )
        )

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserNameVisibilityEvent) {
        // Outside video detail mode the event is ignored, and the name keeps its current
        // visibility.
        if (AppConfig.isVideoDetailMode) {
            if (event.enabled) {
                userNameView.visibility = View.VISIBLE
            } else {
                // GONE, unlike INVISIBLE, also gives up the view's layout space.
                userNameView.visibility = View.GONE
            }
        }
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}

/*
 * Shows a follow button on the video detail screen, follows the video's author on click, and keeps
 * the icon matched to follow-state events. onBind draws the icon from the current state, wires the
 * click handler and registers once on the EventBus. onEvent handles FollowStateEvent on the main
 * thread, and onDestroy unregisters. A click while not following reports analytics, toggles the
 * follow, swaps in the followed icon and starts an 800 ms ValueAnimator that fades the view.
 * followAnimator is non-null only while that animation runs, and clicks are ignored until
 * FollowAnimatorListener clears it.
 */
package app.feed.mode

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import app.DrawableRes
import app.ViewIds
import app.analytics.PhotoUtils
import app.analytics2.AnalyticsReporter
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.user.block.FollowHelper
import app.user.block.FollowStateEvent
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowPresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {


    var followAnimator: ValueAnimator? = null

    val followView: ImageView by lazyView(ViewIds.follow_btn)


    override fun onBind(detailModel: VideoDetailViewModel, detailContext: VideoDetailContext) {
        updateFollowState()
        followView.setOnClickListener { _ ->
            if (followAnimator == null) {
                if (!model!!.mVideoModel!!.user.isIFollowUser) {
                    AnalyticsReporter.reportFollowUser(model!!.mVideoModel!!, model!!.entrySource!!, false)
                    FollowHelper.toggleFollow(model!!.mVideoModel!!.user)
                    followView.setImageResource(DrawableRes.ic_video_detail_followed)
                    followAnimator = ValueAnimator.ofInt(0, 800).apply {
                        duration = 800
                        addUpdateListener(FollowAnimatorUpdateListener(this@FollowPresenter))
                        addListener(FollowAnimatorListener(this@FollowPresenter))
                        start()
                    }
                }
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun updateFollowState() {
        // Cancelling makes FollowAnimatorListener null the field, so a running fade stops changing
        // alpha before the icon is redrawn.
        followAnimator?.cancel()
        val item = model!!.mVideoModel!!
        if (item.user.isIFollowUser) {
            followView.setImageDrawable(null)
        } else {
            followView.alpha = 1f
            followView.setImageResource(DrawableRes.ic_follow_video_detail_normal)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        val id = event.user.id
        val user = model?.mVideoModel?.user
        if (user != null && id == user.id) {
            // The flag is copied into the bound user only when the event carries a different
            // object with the same id.
            if (event.user !== model?.mVideoModel?.user) {
                model?.mVideoModel?.user?.let { PhotoUtils.updateFollowState(it, event.followed) }
            }
            updateFollowState()
        }
    }

    override fun onCreate() {
        followView.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}

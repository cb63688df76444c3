/*
 * Displays a video's like count and redraws it on LikeToggledEvent. The EventBus subscription
 * starts on the first bind and ends in onDestroy. Each update reads likedCount from the event's
 * video and hides the view when the formatted count is "0".
 */
package app.feed.like

import app.profile.album.lazyView
import app.dimens.ViewIds
import app.util2.SizeFormatter
import app.social.like.LikeToggledEvent
import app.model2.VideoModel
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import android.view.View
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a video's like count and refreshes it when a LikeToggledEvent names the bound video.
 */
class LikeCountPresenter : RecyclerPresenter<VideoModel>() {

    private val mLikeCountView by lazyView<TextView>(ViewIds.like_count_view)

    override fun onBind2(model: VideoModel, context: HolderContext) {
        showLikeCount(model)
        // Binds repeat as the holder is recycled, and this check keeps the presenter from
        // registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeToggledEvent) {
        // Identity, not equality: only the exact VideoModel instance bound here triggers a refresh.
        if (event.video === getModel()) {
            showLikeCount(event.video)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    fun showLikeCount(video: VideoModel) {
        val likeCountString = SizeFormatter.formatCount(video.stat.likedCount.toLong())
        // Zero likes hide the label instead of showing 0.
        if (likeCountString == "0") {
            mLikeCountView.visibility = View.GONE
        } else {
            mLikeCountView.text = likeCountString
            mLikeCountView.visibility = View.VISIBLE
        }
    }
}

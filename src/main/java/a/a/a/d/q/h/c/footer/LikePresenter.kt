package a.a.a.d.q.h.c.footer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.social.event.VideoHiddenEvent
import app.social.like.LikeActionHelper
import app.util2.SizeFormatter
import app.video.logging.VideoPreviewLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The like button of a stream item: shows whether the video is liked and how often, and toggles
 * the like on a tap.
 */
class LikePresenter : BaseDetailPresenter() {
    private val likeView: ImageView by lazyView(ViewIds.like_btn)
    private val likeCountView: TextView by lazyView(ViewIds.like_number_tv)

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        showLikeState(model)
        likeView.setOnClickListener {
            val video = this.model ?: return@setOnClickListener
            // The event name follows the state before the toggle.
            VideoPreviewLogger.reportClick(if (video.stat.liked) "VideoPreviewUnlike" else "VideoPreviewLike",
                    video, !isOwnerPlayer())
            LikeActionHelper.toggleLike(video)
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /** Posted once a like toggle has been applied to the videos held by the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoHiddenEvent) {
        val video = model ?: return
        if (event.video.videoId == video.videoId) {
            video.stat.liked = event.video.stat.liked
            video.stat.likedCount = event.video.stat.likedCount
            showLikeState(video)
        }
    }

    private fun showLikeState(video: VideoModel) {
        likeView.isSelected = video.stat.liked
        // A zero count shows no number.
        val count = SizeFormatter.formatCount(video.stat.likedCount.toLong())
        likeCountView.text = if (count == "0") "" else count
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}

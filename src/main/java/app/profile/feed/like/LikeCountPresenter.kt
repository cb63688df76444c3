/*
 * Shows the bound video's formatted like count and hides the view when the count formats to "0".
 * The presenter registers with EventBus on its first bind and unregisters on destroy. On a
 * VideoHiddenEvent for the same videoId, it copies the like count and liked flag into the bound
 * model and redraws.
 */
package app.profile.feed.like

import android.view.View
import android.widget.TextView
import app.model2.VideoModel
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.social.event.VideoHiddenEvent
import app.util2.SizeFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikeCountPresenter : RecyclerPresenter<VideoModel>() {
    private val likeCountView: TextView by MiscUtils.lazyView(this, ViewIds.like_count_view)

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        updateLikeCount(model)

        // Binds repeat on reused rows, and EventBus throws when a subscriber registers twice, so
        // registration only happens once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoHiddenEvent) {
        val eventModel = event.video
        val id = eventModel.videoId
        // Matches by videoId because the presenter may now be bound to a different row than when
        // the event was posted.
        if (id == model?.videoId) {
            model?.stat?.likedCount = eventModel.stat.likedCount
            model?.stat?.liked = eventModel.stat.liked
            updateLikeCount(event.video)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    private fun updateLikeCount(model: VideoModel) {
        val likeCountStr = SizeFormatter.formatCount(model.stat.likedCount.toLong())
        // Hiding depends on the formatted text, so any count that SizeFormatter renders as exactly
        // "0" is hidden.
        if (likeCountStr == "0") {
            likeCountView.visibility = View.GONE
        } else {
            likeCountView.text = likeCountStr
            likeCountView.visibility = View.VISIBLE
        }
    }
}

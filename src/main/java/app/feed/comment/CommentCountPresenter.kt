/*
 * Shows a video's comment count in a feed item and keeps it current from EventBus LongPair events.
 * The subscription lives from onCreate to onDestroy, so events can arrive whatever model is bound.
 * Binding shows the model's stored count, and an event whose `object` matches the bound videoId
 * replaces it with the event's `objectId`.
 */
package app.feed.comment

import app.profile.album.lazyView
import app.dimens.ViewIds
import app.util2.SizeFormatter
import a.a.a.launchdata.LongPair
import app.model2.VideoModel
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import android.view.View
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentCountPresenter : RecyclerPresenter<VideoModel>() {

    private val mCommentCountView by lazyView<TextView>(ViewIds.comment_count_view)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pair: LongPair) {
        // A null model means nothing is bound yet, so the event is dropped.
        val model = getModel()
        if (model != null && model.videoId == pair.`object`) {
            showCommentCount(pair.objectId)
        }
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    override fun onBind2(model: VideoModel, context: HolderContext) {
        showCommentCount(model.stat.commentCount.toLong())
    }

    private fun showCommentCount(commentCount: Long) {
        val commentCountString = SizeFormatter.formatCount(commentCount)
        // A formatted "0" hides the view rather than showing a zero count.
        if (commentCountString == "0") {
            mCommentCountView.visibility = View.GONE
        } else {
            mCommentCountView.text = commentCountString
            mCommentCountView.visibility = View.VISIBLE
        }
    }
}

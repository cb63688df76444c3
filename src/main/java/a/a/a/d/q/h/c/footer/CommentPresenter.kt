/*
 * Binds the comment button of a stream item. onBind shows the formatted comment count and sends
 * taps to openComments. openComments logs the click and shows CommentDialogFragment on the hosting
 * activity's fragment manager. It reads the presenter's current model, the listener activity and
 * the stream config, and does nothing if any of them is missing.
 */
package a.a.a.d.q.h.c.footer

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.comment.dialog.CommentDialogFragment
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.util2.SizeFormatter
import app.video.logging.VideoPreviewLogger

/**
 * Comment button: shows the number of comments and opens the video's comments in a dialog over
 * the stream.
 */
class CommentPresenter : BaseDetailPresenter() {
    private val commentLayout: View by lazyView(ViewIds.comment_layout)
    private val commentCountView: TextView by lazyView(ViewIds.tv_comment_count)

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        commentLayout.visibility = View.VISIBLE
        val count = SizeFormatter.formatCount(model.stat.commentCount.toLong())
        // A formatted count of "0" leaves the text empty, so a video without comments shows the
        // icon with no number.
        commentCountView.text = if (count == "0") "" else count
        commentLayout.setOnClickListener { openComments() }
    }

    fun openComments() {
        val video = model ?: return
        val activity = createListener<FragmentActivity>() ?: return
        // The stream config is passed to the dialog as its entry source.
        val entry = getStreamContext()?.config ?: return
        VideoPreviewLogger.reportClick("CommentVideo", video, !isOwnerPlayer())
        CommentDialogFragment.newInstance(video, entry, video.user.id, video.videoId,
                video.stat.commentCount.toLong())
                .show(activity.supportFragmentManager, "VideoStreamComment")
    }
}

package app.profile.feed

import android.view.View
import android.widget.TextView
import app.R
import app.model2.VideoModel
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

/**
 * Badge on a video tile: "Generating" while the server still renders the video, else "Private"
 * for a private video (status 0); no badge otherwise.
 */
class BadgePresenter : RecyclerPresenter<VideoModel>() {
    private val badgeView: View by MiscUtils.lazyView(this, ViewIds.badge_view)
    private val badgeTextView: TextView by MiscUtils.lazyView(this, ViewIds.badge_text_view)

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        val text = when {
            model.generatingServerVideo -> R.string.webprof_badge_generating
            model.status == 0 -> R.string.webprof_badge_private
            else -> 0
        }
        badgeView.visibility = if (text == 0) View.GONE else View.VISIBLE
        if (text != 0) badgeTextView.setText(text)
    }
}

/*
 * Shows the feed's like count in compact form and hides the label when the count is zero.
 */
package app.sayhi.card

import android.view.View
import android.widget.TextView
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.social.R
import app.social.model.SocialWork
import app.util2.SizeFormatter

class LikeCountPresenter : RecyclerPresenter<SocialWork>() {
    private val likeCountView by lazyView<TextView>(R.id.like_count_view)

    override fun onBind2(model: SocialWork, context: HolderContext) {
        model.feed.also {
            SizeFormatter.formatCount(it.stat.likedCount.toLong()).also { s ->
                if (s == "0") {
                    likeCountView.visibility = View.GONE
                } else {
                    likeCountView.text = s
                    likeCountView.visibility = View.VISIBLE
                }
            }
        }
    }
}

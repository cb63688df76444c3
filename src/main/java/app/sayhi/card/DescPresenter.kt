/*
 * Shows the feed's description on the card and hides the label when there is none.
 */
package app.sayhi.card

import android.view.View
import android.widget.TextView
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.social.R
import app.social.model.SocialWork

class DescPresenter : RecyclerPresenter<SocialWork>() {
    private val descView by lazyView<TextView>(R.id.desc_view)

    override fun onBind2(model: SocialWork, context: HolderContext) {
        model.feed.also {
            // Null and empty descriptions both collapse the view with GONE, so no blank line takes
            // space.
            if (it.desc.isNullOrEmpty()) {
                descView.visibility = View.GONE
            } else {
                descView.text = it.desc
                descView.visibility = View.VISIBLE
            }
        }
    }
}

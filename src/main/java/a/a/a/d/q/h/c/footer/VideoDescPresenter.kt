/*
 * Fills the description line of a stream item from the bound video on each bind.
 */
package a.a.a.d.q.h.c.footer

import android.view.View
import android.widget.TextView
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.album.lazyView
import app.recycler.ItemViewHolder

/** Shows the video's description under the player; a video without one hides the line. */
class VideoDescPresenter : BaseDetailPresenter() {
    private val descView: TextView by lazyView(ViewIds.tv_desc)

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val desc = model.desc
        // A null, empty or whitespace-only description hides the view. Visibility is set in both
        // branches so that a view hidden for one video is shown again when a later bind has text.
        if (desc.isNullOrBlank()) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
            descView.text = desc
        }
    }
}

/*
 * Shows a video model's description in a text view for a recycler item, and hides the view when
 * there is no text.
 */
package ad.explore.feed

import android.view.View
import android.widget.TextView
import app.dimens.ViewIds
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class DescPresenter : RecyclerPresenter<VideoModel>() {
    private val descView by MiscUtils.lazyView<TextView>(this, ViewIds.desc_view)

    override fun onBind2(model: VideoModel, callerContext: ItemViewHolder.HolderContext) {
        // Null and empty text both hide the view, and the other branch sets it visible again, so a
        // view hidden at an earlier bind does not stay hidden.
        if (model.desc.isNullOrEmpty()){
            descView.visibility = View.GONE
        }else{
            descView.visibility = View.VISIBLE
            descView.text = model.desc
        }
    }
}

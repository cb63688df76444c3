package app.profile.feed

import android.view.View
import android.widget.TextView
import app.model2.VideoModel
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

/** The video's description under its tile; hidden when it has none. */
class DescPresenter : RecyclerPresenter<VideoModel>() {
    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        val descView = view as TextView
        descView.text = model.desc
        descView.visibility = if (model.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

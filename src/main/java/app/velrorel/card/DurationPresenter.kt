package app.velrorel.card

import app.elrerix.R
import app.model.VideoCardModel
import app.profile.album.formatDurationSeconds
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import android.widget.TextView

internal class DurationPresenter : RecyclerPresenter<Any>() {

  private val mDurationView by lazyView<TextView>(R.id.duration_view)

  override fun onBind2(model: Any, context: ItemViewHolder.HolderContext) {
    val videoCardModel = model as VideoCardModel
    // Keeps only the last four characters, so a formatted "00:07" shows as "0:07". It throws if
    // the string is shorter than four.
    mDurationView.text =
      videoCardModel.duration
        .formatDurationSeconds()
        .let { it.substring(it.length - 4) }
  }
}

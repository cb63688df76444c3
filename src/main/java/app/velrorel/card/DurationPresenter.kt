/*
 * Shows a video card's duration as formatted text with one leading zero removed.
 */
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
    // removePrefix changes nothing when the formatted text does not start with "0", for example
    // "12:30".
    val videoCardModel = model as VideoCardModel
    // Drops a single leading zero, so a formatted "00:07" shows as "0:07".
    mDurationView.text =
      videoCardModel.duration
        .formatDurationSeconds()
        .removePrefix("0")
  }
}

/*
 * Shows the selection mark on a video card only while its model is selected, hiding it otherwise.
 */
package app.velrorel.card

import app.elrerix.R
import app.model.VideoCardModel
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import android.view.View
import android.widget.ImageView

internal class SelectedPresenter : RecyclerPresenter<Any>() {

  private val mSelectedView by lazyView<ImageView>(R.id.selected_view)

  override fun onBind2(model: Any, context: ItemViewHolder.HolderContext) {
    val videoCardModel = model as VideoCardModel

    // Both branches set visibility, because a recycled view keeps the state of the card bound
    // before.
    if (videoCardModel.selected) {
      mSelectedView.visibility = View.VISIBLE
    } else {
      mSelectedView.visibility = View.GONE
    }
  }
}

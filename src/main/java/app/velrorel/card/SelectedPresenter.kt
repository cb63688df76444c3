package app.velrorel.card

import app.elrerix.R
import app.model.VideoCardModel
import app.profile.album.lazyView
import app.recycler.RecyclerPresenter
import android.view.View
import android.widget.ImageView

internal class SelectedPresenter : RecyclerPresenter() {

  private val mSelectedView by lazyView<ImageView>(R.id.selected_view)

  override fun bind(model: Any?, context: Any?) {
    val videoCardModel = model as VideoCardModel

    // Both states are set explicitly so a reused row never keeps a stale selection mark.
    if (videoCardModel.selected) {
      mSelectedView.visibility = View.VISIBLE
    } else {
      mSelectedView.visibility = View.GONE
    }
  }
}

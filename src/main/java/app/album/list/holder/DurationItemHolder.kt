/*
 * Shows a media item's duration: onCreate makes the label visible once, and each bind writes the
 * item's duration as formatted by MiscUtils.formatDurationSeconds.
 */
package app.album.list.holder

import android.view.View
import android.widget.TextView
import app.album.list.AlbumItem
import app.album.picker.ViewIdRes
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class DurationItemHolder : RecyclerPresenter<AlbumItem>() {

  val mDurationView: TextView by MiscUtils.bindView(this, ViewIdRes.duration_view)

  override fun onBind2(model: AlbumItem, context: ItemViewHolder.HolderContext) {
    // Rebinding a recycled holder overwrites the previous item's text.
    mDurationView.text = MiscUtils.formatDurationSeconds(model.media.duration)
  }

  override fun onCreate() {
    mDurationView.visibility = View.VISIBLE
  }
}

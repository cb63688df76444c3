/*
 * Shows an album item's thumbnail and turns a tap on it into a selection. onBind2 loads the media
 * path into the image view with Glide, center-cropped over a placeholder. A tap runs the same
 * activity and file-existence checks as the clip button, then hands the item and its path to
 * AlbumFragment.onAlbumSelected.
 */
package app.album.list.holder

import android.widget.ImageView
import app.StringResources
import app.album.list.AlbumFragment
import app.album.list.AlbumItem
import app.album.picker.DrawableIds
import app.album.picker.StringRes
import app.album.picker.ViewIdRes
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils
import com.kwai.mv.album.AlbumActivity
import java.io.File

/**
 * 封面图
 */
class CoverItemHolder : RecyclerPresenter<AlbumItem>() {

  val mCoverView: ImageView by MiscUtils.bindView(this, ViewIdRes.photo_view)

  override fun onCreate() {
    mCoverView.setOnClickListener { onCoverClicked() }
  }

  private fun onCoverClicked() {
    // Without an AlbumFragment hosted by an AlbumActivity, the tap is ignored.
    val fragment = callerContext?.fragment as AlbumFragment? ?: return
    val activity = fragment.activity as? AlbumActivity ?: return

    if (!activity.hasMissingCaptions()) {
      MiscUtils.showResToast(StringRes.template_not_support_video)
      return
    }

    // Throws if no model is bound when the cover is tapped.
    val album = model!!
    if (!File(album.media.path).exists()) {
      MiscUtils.showCenterToast(ResourceUtils.getString(StringResources.photo_deleted_tip))
      return
    }
    fragment.onAlbumSelected(album, album.media.path)
  }

  override fun onBind2(model: AlbumItem, context: ItemViewHolder.HolderContext) {
    com.bumptech.glide.Glide.with(mCoverView)
        .load(model.media.path)
        .placeholder(DrawableIds.ic_album_media_placeholder)
        .centerCrop()
        .into(mCoverView)
  }
}

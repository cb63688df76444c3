/*
 * Loads the album's cover file into the cover view with Glide, center-cropped, and shows a
 * placeholder drawable until the image is ready.
 */
package app.album.grid.binders

import com.bumptech.glide.Glide
import android.widget.ImageView
import app.album.model.AlbumDir
import app.album.picker.DrawableIds
import app.album.picker.ViewIdRes
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class CoverBinder : RecyclerPresenter<AlbumDir>() {

    private val coverView: ImageView by MiscUtils.bindView(this, ViewIdRes.cover_view)

    override fun onBind2(model: AlbumDir, context: ItemViewHolder.HolderContext) {
        // Calling into() again on the same view replaces its earlier request, so a rebound cell
        // cannot show a stale cover.
        Glide.with(coverView)
            .load(model.coverPath)
            .placeholder(DrawableIds.ic_album_media_placeholder)
            .centerCrop()
            .into(coverView)
    }
}

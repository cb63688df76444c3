/*
 * Binds an album item's image into a photo view with Glide, using center-crop and rounded corners
 * at immediate priority, and clears the view when the item has no path.
 */
package app.album.select.view

import android.widget.ImageView
import app.album.picker.DimenResources
import app.album.picker.ViewIdRes
import app.album.select2.AlbumItem
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.profile.album.lazyView
import app.util2.ResourceUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class PhotoHolder : RecyclerPresenter<AlbumItem>() {

    val mPhotoView by lazyView<ImageView>(ViewIdRes.photo_view)

    override fun onBind2(model: AlbumItem, context: HolderContext) {
        // Clearing the drawable keeps a recycled view from still showing the previous item's
        // image.
        if (this.model!!.path.isEmpty()) {
            mPhotoView.setImageDrawable(null)
        } else {
            Glide.with(mPhotoView)
                .load(this.model!!.path)
                .priority(Priority.IMMEDIATE)
                .transform(CenterCrop(), RoundedCorners(cornerRadius))
                .into(mPhotoView)
        }
    }

    companion object {

        /**
         * Read once when the companion object is first initialised and then shared by every
         * PhotoHolder.
         */
        val cornerRadius = ResourceUtils.getDimensionPixelSize(DimenResources.item_album_select_corner)
    }
}

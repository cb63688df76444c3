package app.album.grid.binders

import a.h.a.c
import android.widget.ImageView
import app.album.model.AlbumDir
import app.album.picker.DrawableIds
import app.album.picker.ViewIdRes
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

/**
 * Binds the album's cover image, read from coverPath, into the cover view, with the media
 * placeholder drawable passed along.
 */
class CoverBinder : RecyclerPresenter<AlbumDir>() {

    private val coverView: ImageView by MiscUtils.bindView(this, ViewIdRes.cover_view)

    override fun onBind2(model: AlbumDir, context: ItemViewHolder.HolderContext) {
        c.a(coverView)
            .a(model.coverPath)
            .b(DrawableIds.ic_album_media_placeholder)
            .c()
            .a(coverView)
    }
}

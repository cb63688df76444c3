/*
 * Shows the album's display name in the name view on each bind. AlbumDir keeps the name as a
 * non-null String that is empty by default.
 */
package app.album.grid.binders

import android.widget.TextView
import app.album.model.AlbumDir
import app.album.picker.ViewIdRes
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class NameBinder : RecyclerPresenter<AlbumDir>() {

    private val nameView: TextView by MiscUtils.bindView(this, ViewIdRes.name_view)

    override fun onBind2(model: AlbumDir, context: ItemViewHolder.HolderContext) {
        nameView.text = model.name
    }
}

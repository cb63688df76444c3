/*
 * Shows the album's media count in the count view each time a cell is bound.
 */
package app.album.grid.binders

import android.widget.TextView
import app.album.model.AlbumDir
import app.album.picker.ViewIdRes
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class CountBinder : RecyclerPresenter<AlbumDir>() {

    private val countView: TextView by MiscUtils.bindView(this, ViewIdRes.count_view)

    override fun onBind2(model: AlbumDir, context: ItemViewHolder.HolderContext) {
        // Converted to a String, since the Int overload of setText takes a resource id.
        countView.text = model.count.toString()
    }
}

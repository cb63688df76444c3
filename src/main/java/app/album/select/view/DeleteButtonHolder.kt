/*
 * Shows a delete button on an album slot only while the slot has an image path; tapping it clears
 * that path and redraws just that row of the fragment's original adapter.
 */
package app.album.select.view

import android.view.View
import android.widget.ImageView
import app.album.picker.ViewIdRes
import app.album.select2.AlbumItem
import app.album.select2.AlbumSelectFragment
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.profile.album.lazyView

class DeleteButtonHolder : RecyclerPresenter<AlbumItem>() {

    val mDeleteView by lazyView<ImageView>(ViewIdRes.delete_view)

    /**
     * An empty path means the slot has no image, so there is nothing to delete.
     */
    override fun onBind2(model: AlbumItem, context: HolderContext) {
        if (model.path.isEmpty()) {
            mDeleteView.visibility = View.GONE
        } else {
            mDeleteView.visibility = View.VISIBLE
        }
    }

    override fun onCreate() {
        mDeleteView.setOnClickListener { onDeleteClick(this@DeleteButtonHolder) }
    }

    companion object {

        /**
         * The path is cleared before the row is refreshed, so the rebinding presenters see the
         * empty path and hide the photo and this button.
         */
        fun onDeleteClick(holder: DeleteButtonHolder) {
            val model = holder.model
            if (model != null) {
                model.path = ""
                val fragment = holder.createTarget<AlbumSelectFragment>()
                val adapter = fragment.originAdapter
                val item = holder.model!!
                val index = adapter.indexOf(item)
                fragment.originAdapter.notifyItemChanged(index)
            }
        }

    }
}

/*
 * Recycler adapter for album directories: each row is inflated from the item_album_dir layout into
 * its parent, and each createPresenter call returns a fresh ItemBinders to bind it.
 */
package app.album.picker.dir

import android.view.View
import android.view.ViewGroup
import app.album.grid.binders.ItemBinders
import app.album.model.AlbumDir
import app.album.picker.AlbumLayout
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class AlbumDirAdapter : PresenterAdapter<AlbumDir>() {


    override fun createView(parent: ViewGroup, viewType: Int): View {
        return MiscUtils.inflateChild(parent, AlbumLayout.item_album_dir)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<AlbumDir> {
        return ItemBinders()
    }

}

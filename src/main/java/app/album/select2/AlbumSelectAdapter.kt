/*
 * Position 0 always becomes the auto-select cell, with its own layout and a single presenter.
 * Every other position gets the normal layout, with presenters for the scene icon, select state,
 * delete button, photo and item click.
 */
package app.album.select2

import android.view.View
import android.view.ViewGroup
import app.album.picker.AlbumLayout
import app.album.picker.ViewIdRes
import app.album.select.view.AutoSelectPresenter
import app.album.select.view.DeleteButtonHolder
import app.album.select.view.ItemClickHolder
import app.album.select.view.PhotoHolder
import app.album.select.view.SceneIconHolder
import app.album.select.view.SelectStateHolder
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class AlbumSelectAdapter : PresenterAdapter<AlbumItem>() {

    override fun createView(parent: ViewGroup, type: Int): View {
        // The view type alone decides the layout, so the item at position 0 is shown with the auto
        // layout whatever it holds.
        return MiscUtils.inflateChild(parent, if (type == VIEW_TYPE_AUTO) {
            AlbumLayout.item_album_select_auto
        } else {
            AlbumLayout.item_album_select
        })
    }

    override fun createPresenter(type: Int): RecyclerPresenter<AlbumItem> {
        val presenter = RecyclerPresenter<AlbumItem>()
        if (type == VIEW_TYPE_AUTO) {
            // Added with 0 instead of a view id, as ItemClickHolder is below.
            presenter.addChild(0, AutoSelectPresenter())
        } else if (type == VIEW_TYPE_NORMAL) {
            presenter.addChild(ViewIdRes.bg_view, SceneIconHolder())
            presenter.addChild(ViewIdRes.select_view, SelectStateHolder())
            presenter.addChild(ViewIdRes.delete_view, DeleteButtonHolder())
            presenter.addChild(ViewIdRes.photo_view, PhotoHolder())
            presenter.addChild(0, ItemClickHolder())
        }
        return presenter
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_AUTO
        } else {
            VIEW_TYPE_NORMAL
        }
    }

}

/**
 * Any type code other than these two gets a presenter with no children.
 */
private const val VIEW_TYPE_AUTO = 1
private const val VIEW_TYPE_NORMAL = 2

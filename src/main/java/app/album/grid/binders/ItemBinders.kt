/*
 * Assembles the presenters for one album grid cell, pairing each child with the id of the view it
 * fills.
 */
package app.album.grid.binders

import app.album.model.AlbumDir
import app.album.picker.ViewIdRes
import app.recycler.RecyclerPresenter

class ItemBinders : RecyclerPresenter<AlbumDir>() {

    init {
        addChild(ViewIdRes.cover_view, CoverBinder())
        addChild(ViewIdRes.name_view, NameBinder())
        addChild(ViewIdRes.count_view, CountBinder())
        addChild(ViewIdRes.select_view, SelectBinder())

        // The click handler gets id 0 rather than a ViewIdRes id.
        addChild(0, ClickBinder())
    }
}

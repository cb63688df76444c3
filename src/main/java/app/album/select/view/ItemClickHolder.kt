/*
 * Makes the whole item view clickable and passes the bound album item to the shared SelectionState
 * stored under extra key 666; taps with no bound model are ignored.
 */
package app.album.select.view

import app.album.picker.SelectionState
import app.album.select2.AlbumItem
import app.recycler.RecyclerPresenter

class ItemClickHolder : RecyclerPresenter<AlbumItem>() {

    override fun onCreate() {
        view.setOnClickListener {
            if (model != null) {
                val selectionState = getExtra<SelectionState>(666)
                selectionState.select(model!!)
            }
        }
    }

}

package app.album.picker.dir.load

import app.album.model.AlbumDir
import app.ui.source.ListSource

class DirItemsResponse(
    val items: List<AlbumDir>
) : ListSource<AlbumDir> {
    /**
     * Returns the held list itself, not a copy.
     */
    override fun sourceItems(): List<AlbumDir> {
        return items
    }
}

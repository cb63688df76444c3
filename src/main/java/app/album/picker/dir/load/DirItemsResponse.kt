/*
 * Wraps a directory list as a ListSource, and getItems returns that same list instance.
 */
package app.album.picker.dir.load

import app.album.model.AlbumDir
import app.ui.source.ListSource

class DirItemsResponse(
    private val dirs: List<AlbumDir>
) : ListSource<AlbumDir> {
    override fun getItems(): List<AlbumDir> {
        return dirs
    }
}

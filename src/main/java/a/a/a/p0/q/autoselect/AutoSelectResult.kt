/*
 * Wraps a fixed list of album items so it can serve as a list source, returning it unchanged.
 */
package a.a.a.p0.q.autoselect

import app.album.select2.AlbumItem
import app.ui.source.ListSource

class AutoSelectResult(private val items: List<@JvmSuppressWildcards AlbumItem>) : ListSource<AlbumItem> {
    override fun getItems(): List<@JvmSuppressWildcards AlbumItem> {
        return items
    }
}

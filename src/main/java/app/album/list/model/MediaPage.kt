/*
 * One loaded page: its items plus the query offset the next page should start from.
 */
package app.album.list.model

import app.album.list.AlbumItem
import app.ui.source.ListSource

class MediaPage(val nextOffset: Int, private val pageItems: List<AlbumItem>) : ListSource<AlbumItem> {
  override fun getItems(): List<AlbumItem> = pageItems
}

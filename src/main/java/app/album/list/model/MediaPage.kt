package app.album.list.model

import app.album.list.AlbumItem
import app.ui.source.ListSource

/**
 * nextOffset counts only queried media, never the prepended camera entry.
 */
class MediaPage(val nextOffset: Int, override val items: List<AlbumItem>) : ListSource<AlbumItem>

/*
 * Forwards the path from whichever Single PhotoHolder picked, with the tapped item, to the
 * fragment's onAlbumSelected.
 */
package app.album.list.holder

import app.album.list.AlbumFragment
import app.album.list.AlbumItem
import io.reactivex.functions.Consumer

class PhotoPathConsumer(private val fragment: AlbumFragment, private val item: AlbumItem) : Consumer<String> {
  override fun accept(croppedPath: String) {
    fragment.onAlbumSelected(item, croppedPath)
  }
}

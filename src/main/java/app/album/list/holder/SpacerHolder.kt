/*
 * Sets each media row's view to the shared grid card height when the presenter is created.
 */
package app.album.list.holder

import app.album.list.AlbumItem
import app.media.grid.BaseGridFragment
import app.recycler.RecyclerPresenter

class SpacerHolder : RecyclerPresenter<AlbumItem>() {
  override fun onCreate() {
    view.layoutParams.height = BaseGridFragment.cardHeight
  }
}

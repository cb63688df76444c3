/*
 * Builds grid rows whose view type is the item's type, choosing the layout and holders per row
 * kind and per media type.
 */
package app.album.list

import android.view.View
import android.view.ViewGroup
import app.album.list.holder.CameraHolder
import app.album.list.holder.ClipHolder
import app.album.list.holder.ClipItemHolder
import app.album.list.holder.CoverItemHolder
import app.album.list.holder.DurationItemHolder
import app.album.list.holder.PhotoHolder
import app.album.list.holder.SpacerHolder
import app.album.list.model.MediaType
import app.album.picker.AlbumLayout
import app.album.picker.ViewIdRes
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class AlbumListAdapter(val mediaType: MediaType) : PresenterAdapter<AlbumItem>() {

  /**
   * Items are assumed non-null here, and the type values 1 and 2 come from MediaListLoader.
   */
  override fun getItemViewType(position: Int) = getItem(position)!!.type

  // View type 1 is the camera entry
  override fun createView(parent: ViewGroup, viewType: Int) = when (viewType) {
    1 -> MiscUtils.inflateChild<View>(parent, AlbumLayout.item_album_media_camera)
    else -> MiscUtils.inflateChild<View>(parent, AlbumLayout.item_album_media)
  }

  /**
   * Presenters are built per view type, so the camera row gets only CameraHolder, while media rows
   * get a SpacerHolder on the row view plus holders bound by view id.
   */
  override fun createPresenter(viewType: Int): RecyclerPresenter<AlbumItem> {
    return RecyclerPresenter<AlbumItem>().apply {
      when (viewType) {
        1 -> {
          addChild(0, CameraHolder())
        }
        else -> {
          addChild(0, SpacerHolder())
          // Video rows use the duration, clip-item and cover holders; every other media type uses
          // PhotoHolder and ClipHolder.
          when (mediaType) {
            MediaType.VIDEO -> {
              addChild(ViewIdRes.duration_view, DurationItemHolder())
              addChild(ViewIdRes.clip_view, ClipItemHolder())
              addChild(ViewIdRes.photo_view, CoverItemHolder())
            }
            else -> {
              addChild(ViewIdRes.photo_view, PhotoHolder())
              addChild(ViewIdRes.clip_view, ClipHolder())
            }
          }
        }
      }
    }
  }
}

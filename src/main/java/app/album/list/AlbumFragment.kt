/*
 * Shows a paged grid of local images or videos and posts each pick as a PickParams on the default
 * EventBus. The media type is stored as an enum ordinal in the arguments and selects both the
 * adapter and the loader, and holders call onAlbumSelected with the final path.
 */
package app.album.list

import android.os.Bundle
import app.album.list.model.MediaListLoader
import app.album.list.model.MediaType
import app.album.model2.PickParams
import app.album.select2.AlbumType
import app.media.grid.BaseGridFragment
import app.ui.paging.PagedDataSource
import org.greenrobot.eventbus.EventBus

open class AlbumFragment : BaseGridFragment<AlbumItem>() {
  companion object {
    fun newInstance(mediaType: MediaType): AlbumFragment {
      return AlbumFragment().apply {
        arguments = Bundle().apply {
          putInt("key_media_type", mediaType.ordinal)
        }
      }
    }
  }

  val mediaType: MediaType
    get() {
      // Missing arguments fall back to IMAGE. The value is an ordinal, so reordering MediaType
      // changes what stored arguments mean.
      val mediaType = arguments?.getInt("key_media_type") ?: MediaType.IMAGE.ordinal
      return MediaType.values()[mediaType]
    }

  override fun createDataStore() = AlbumListAdapter(mediaType)
  override fun createDataSource(): PagedDataSource<*, AlbumItem> = MediaListLoader(mediaType)

  fun setLastId(lastId: Long) {
    val loader = dataSource as? MediaListLoader
    if (loader != null && loader.lastId != lastId) {
      loader.lastId = lastId
      loader.refresh()
    }
  }

  override fun onAlbumSelected(item: AlbumItem, path: String) {
    // VIDEO wins over the item type; otherwise type 1 marks the camera entry, so a photo taken
    // from it posts CAMERA.
    val type = if (mediaType == MediaType.VIDEO) {
      AlbumType.LOCAL_VIDEO_ALBUM
    } else if (item.type == 1) {
      AlbumType.CAMERA
    } else {
      AlbumType.LOCAL_IMAGE_ALBUM
    }
    EventBus.getDefault().post(PickParams(path, type))
  }
}

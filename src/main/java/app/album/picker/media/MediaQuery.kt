/*
 * Loads media of one MediaStore type from external storage, newest first, optionally for one
 * bucket and one page. queryMedia builds the selection and sort clause and runs the
 * ContentResolver query. Each row becomes an AlbumMedia, and only rows that pass isValid are kept,
 * so a page can hold fewer items than the limit.
 */
package app.album.picker.media

import android.provider.MediaStore
import app.AppContext

object MediaQuery {

  val EXTERNAL_URI = MediaStore.Files.getContentUri("external") // 默认是external
  val PROJECTION = arrayOf(
      MediaStore.Files.FileColumns._ID,
      MediaStore.Files.FileColumns.DATA,
      MediaStore.Files.FileColumns.DISPLAY_NAME,
      MediaStore.Files.FileColumns.SIZE,
      MediaStore.Files.FileColumns.WIDTH,
      MediaStore.Files.FileColumns.HEIGHT,
      MediaStore.Files.FileColumns.DURATION,
      MediaStore.Files.FileColumns.MEDIA_TYPE
  )

  fun queryMedia(
      type: Int,
      bucketId: Long? = null,
      limit: Int? = null,
      offset: Int? = null
  ): List<AlbumMedia> {

    val selection: String
    val selectionArgs: Array<String>

    if (bucketId == null) {
      selection = "media_type=? AND _size>0"
      selectionArgs = arrayOf(type.toString())
    } else {
      selection = "media_type=? AND _size>0 AND bucket_id=?"
      selectionArgs = arrayOf(type.toString(), bucketId.toString())
    }
    // Images must also have a positive width and height, and videos a positive duration; a video
    // in bucket 5 gives "media_type=? AND _size>0 AND bucket_id=? AND duration>0".
    val selectionFinal = if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
      selection + " AND width>0 AND height>0"
    } else if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
      selection + " AND duration>0"
    } else {
      selection
    }

    // Paging is added only when both limit and offset are set; limit 50 with offset 100 gives
    // "datetaken DESC limit 50 offset 100".
    val sortOrderLimit = if (limit == null || offset == null) {
      "datetaken DESC"
    } else { // limit
      "datetaken DESC limit $limit offset $offset"
    }
    val list = ArrayList<AlbumMedia>()
    // A null cursor leaves the list empty, and use closes the cursor once reading is done.
    AppContext.app.contentResolver.query(
        EXTERNAL_URI,
        PROJECTION,
        selectionFinal,
        selectionArgs,
        sortOrderLimit
    )?.use { cursor ->
      while (cursor.moveToNext()) {
        val albumMedia = AlbumMedia.fromCursor(cursor)
        if (albumMedia.isValid()) {
          list.add(albumMedia)
        }
      }
    }
    return list
  }
}

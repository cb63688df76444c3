/*
 * Holds one media row read from MediaStore and decides whether it is usable. fromCursor maps a row
 * by column name and turns a null path or name into an empty string, so that isValid rejects it.
 * isValid also requires the file to exist and the size to be positive. Equality and hashing use
 * only the id.
 */
package app.album.picker.media

import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import java.io.File

/**
 * 媒体
 */
class AlbumMedia(
    id: Long,
    val path: String,
    val displayName: String,
    val size: Long,
    val duration: Long = 0
) {
  companion object {
    fun fromCursor(cursor: Cursor): AlbumMedia {
      return AlbumMedia(
          cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)),
          cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)) ?: "",
          cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)) ?: "",
          cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)),
          cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION))
      )
    }
  }

  val id: Long = id

  /**
   * Checks run in order and stop at the first failure; for example, an existing, named file of
   * size 0 logs "size is 0.(path)" and returns false.
   */
  fun isValid(): Boolean {
    if (path.isEmpty() || !File(path).exists()) {
      Log.w("AlbumMedia", "$path is not exist")
      return false
    }
    if (displayName.isEmpty()) {
      Log.w("AlbumMedia", "name is empty.(" + path + ')')
      return false
    }
    if (size <= 0) {
      Log.w("AlbumMedia", "size is 0.(" + path + ')')
      return false
    }
    return true
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AlbumMedia) return false

    return id == other.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

}

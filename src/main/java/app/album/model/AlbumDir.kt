/*
 * Holds one media-store bucket: its id, its display name, a cover file path and the number of
 * media rows it groups. fromCursor reads one row of AlbumDirRepository's grouped query. isValid
 * rejects rows whose cover folder is missing or whose fields are empty or zero.
 */
package app.album.model

import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import java.io.File

class AlbumDir(
    val id: Long = -1,
    var name: String = "",
    var coverPath: String = "",
    var count: Int = 0) {

    fun isValid(): Boolean {
        // The folder is the cover file's parent; for example, a cover at /x/y/z.jpg gives /x/y.
        val dirPath = File(coverPath).parentFile
        if (dirPath == null || !dirPath.exists()) {
            Log.w(TAG, "album dir $dirPath is not existed")
            return false
        }

        if (coverPath.isEmpty()) {
            Log.w(TAG, "cover path is empty")
            return false
        }

        if (name.isEmpty()) {
            Log.w(TAG, "album dir name is empty")
            return false
        }

        if (count <= 0) {
            Log.w(TAG, "album dir $dirPath has no medias")
            return false
        }

        return true
    }

    companion object Factory {

        private const val TAG = "AlbumDir"

        fun fromCursor(cursor: Cursor): AlbumDir = with(cursor) {
            return AlbumDir(
                getLong(getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)),
                getString(getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)) ?: "",
                getString(getColumnIndex(MediaStore.Files.FileColumns.DATA)) ?: "",
                getInt(getColumnIndex("album_dir_count"))
            )
        }

    }

}

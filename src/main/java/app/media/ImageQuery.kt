/*
 * Queries the device media store for camera photo paths taken after a given time, newest first.
 * The row count is capped at a limit, and only paths whose files still exist are kept.
 */
package app.media

import android.database.Cursor
import android.provider.MediaStore
import app.AppContext
import java.io.File

class ImageQuery {
    companion object {
        @JvmField
        val DATA_PROJECTION = arrayOf(COLUMN_DATA)

        fun queryPaths(start: Long, limit: Int): List<String> {
            val args = arrayOf(start.toString())
            val list = mutableListOf<String>()
            var cursor: Cursor? = null
            try {
                // Rows must have positive width, height and size and a path containing
                // DCIM/Camera. The limit is appended to the sort order string.
                cursor = AppContext.app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DATA_PROJECTION,
                        "$COLUMN_DATE_TAKEN > ? AND width > 0 AND height > 0 AND _size > 0 AND $COLUMN_DATA like '%DCIM/Camera%'",
                        args, "$COLUMN_DATE_TAKEN desc limit $limit")
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val path = cursor.getString(cursor.getColumnIndex(COLUMN_DATA))
                        // Files deleted since they were indexed are skipped, so fewer than limit
                        // paths may be returned.
                        if (File(path).exists()) {
                            list.add(path)
                        }
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if reading throws.
                cursor?.close()
            }
            return list
        }
    }
}

private const val COLUMN_DATE_TAKEN = "datetaken"
private const val COLUMN_DATA = "_data"

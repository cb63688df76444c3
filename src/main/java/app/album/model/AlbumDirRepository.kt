/*
 * Lists the albums of one media type by querying the external Files table grouped by bucket id,
 * and counts the files in each group. Results are sorted newest first by date taken and may be
 * paged. Rows that fail AlbumDir.isValid are dropped, so a page can hold fewer than limit entries.
 */
package app.album.model

import android.net.Uri
import android.provider.MediaStore
import app.AppContext

object AlbumDirRepository {

    private val filesUri: Uri = MediaStore.Files.getContentUri("external")
    private val PROJECTION = arrayOf(
        MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATA,
        "COUNT(*) AS album_dir_count")

    fun queryAlbumDirs(mediaType: Int, limit: Int?, offset: Int?): List<AlbumDir> {
        val resolver = AppContext.app.contentResolver
        // The unbalanced parentheses put a GROUP BY clause into the selection
        val selection = buildString {
            append("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
            // Zero-size files are left out of both the grouping and the counts.
            append(" AND ${MediaStore.Files.FileColumns.SIZE}>0")
            append(") GROUP BY (${MediaStore.Files.FileColumns.BUCKET_ID}")
        }
        val selectionArgs = arrayOf(mediaType.toString())

        val sortOrder = buildString {
            // Paging applies only when both limit and offset are given; one of them alone is
            // ignored. Both clauses go into sortOrder because this query overload takes no limit
            // argument.
            if (limit == null || offset == null) {
                append(MediaStore.Files.FileColumns.DATE_TAKEN).append(" DESC")
            } else {
                append(MediaStore.Files.FileColumns.DATE_TAKEN).append(" DESC")
                    .append(" limit ").append(limit)
                    .append(" offset ").append(offset)
            }
        }

        val list = mutableListOf<AlbumDir>()
        // If query returns null, an empty list comes back; use closes the cursor even if reading
        // throws.
        resolver.query(filesUri, PROJECTION, selection, selectionArgs, sortOrder)?.use { cursor ->
            while (cursor.moveToNext()) {
                val albumDir = AlbumDir.fromCursor(cursor)
                if (albumDir.isValid()) {
                    list.add(albumDir)
                }
            }
        }

        return list
    }
}

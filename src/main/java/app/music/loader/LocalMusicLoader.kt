package app.music.loader

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import app.AppContext
import app.media2.MediaScanner
import app.music.model.StatefulMusic
import com.braderia.drabelia.bean.Music
import java.util.concurrent.Callable

/**
 * Loads local music from device media database.
 * Returns a List of local music; should be called on Worker Thread
 */
object LocalMusicLoader : Callable<List<StatefulMusic>> {
    override fun call(): List<StatefulMusic> {
        // Runs the scan before querying, so the caller's worker thread also carries the cost of
        // the scan.
        MediaScanner.scanFile(null)
        val contentResolver = AppContext.getApp().contentResolver
        // Slot 0 holds the external cursor and slot 1 the internal one; the check on cover art
        // relies on slot 0 being external.
        val cursors =
            arrayOfNulls<Cursor>(2) // store media cursors from external, internal respectively
        val musicList: MutableList<Music> = ArrayList()
        try {
            val projection = arrayOf(
                    "_id", "is_music", "title", "artist", "album", "album_id",
                    "_data", "_display_name", "_size", "duration"
            )
            cursors[0] = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "date_added DESC"
            )
            cursors[1] = contentResolver.query(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "date_added DESC"
            )
            for (cursor in cursors) {
                // A query can return null; that source is then skipped and the other is still
                // read.
                if (cursor == null) continue
                while (cursor.moveToNext()) {
                    val duration = cursor.getLong(cursor.getColumnIndex("duration"))
                    val path = cursor.getString(cursor.getColumnIndex("_data"))
                    // Drops rows without a path, tracks under 3000 ms and anything stored under
                    // /system/media/audio.
                    if (path == null || duration < 3000 || path.startsWith("/system/media/audio")) {
                        continue  // skip system sounds and tracks shorter than 3s
                    }

                    // form a Music object
                    val music = Music()
                    music.mId = -1L
                    music.mType = 1
                    music.mName = cursor.getString(cursor.getColumnIndex("title"))
                    var artist = cursor.getString(cursor.getColumnIndex("artist"))
                    // A missing artist, or any value containing "<unknown>", is stored as an empty string.
                    if (artist == null || artist.contains("<unknown>")) {
                        artist = "" // default artist is empty
                    }
                    music.mArtist = artist
                    music.mDurationMillis = duration.toInt()
                    // Whole seconds, truncated: 185999 ms gives 185.
                    music.mDuration = (music.mDurationMillis / 1000)
                    music.mPath = path
                    val albumId = cursor.getLong(cursor.getColumnIndex("album_id"))
                    val mediaId = cursor.getLong(cursor.getColumnIndex("_id"))
                    // Compared by identity, so only external rows get a cover URL; internal rows
                    // keep none.
                    if (cursor === cursors[0]) { // only load icon from external
                        // A negative album id falls back to the per-item albumart path under the
                        // media id.
                        if (albumId < 0) { // use the album art of the media item itself
                            music.mCoverUrl =
                                "content://media/external/audio/media/$mediaId/albumart"
                        } else {
                            music.mCoverUrl = ContentUris.withAppendedId(
                                MediaScanner.ALBUM_ART_URI,
                                albumId
                            ).toString()
                        }
                    }
                    musicList.add(music)
                }
            }
        } catch (e: Exception) {
            Log.w("LocalMusicLoader", "Loading local music stopped early", e)
        } finally {
            // Runs after success or failure. Rows added before an exception are still returned,
            // and errors while closing are ignored.
            for (cursor in cursors) {
                if (cursor != null) {
                    try {
                        cursor.close()
                    } catch (ignored: Exception) {
                    }
                }
            }
        }

        // filter out FLAC files by extension name
        val supportedList: MutableList<Music> = ArrayList()
        for (music in musicList) {
            // Suffix match is case-sensitive, so a path ending in "FLAC" is kept.
            if (!music.mPath.endsWith("flac")) {
                supportedList.add(music)
            }
        }
        // Order is external rows then internal rows, each newest first by date_added.
        val result: MutableList<StatefulMusic> = ArrayList(supportedList.size)
        for (music in supportedList) {
            music.fixDuration()
            result.add(StatefulMusic(music))
        }
        return result
    }
}

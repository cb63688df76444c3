/*
 * Looks up the cached file for a URL in the download database, first purging every record whose
 * file is gone, then checking that the recorded path is an existing regular file and, when an MD5
 * is given, that its digest matches; any failed check yields null.
 */
package app.download.cache

import android.util.Log
import androidx.annotation.WorkerThread
import app.download.database.DownloadDatabaseHolder
import app.prefs2.HashUtils
import java.io.File

object DownloadRecordUtils {

    @JvmStatic
    @WorkerThread
    fun getCachedFile2(url: String, md5: String?): File? {
        Log.d("downloadTask", "getCachedFile() called with: url = [ $url ], md5 = [ $md5 ]")
        // The cleanup runs only when the URL has a record; with no record the method returns null
        // without touching other rows.
        return DownloadDatabaseHolder.database.downloadDao().findByUrl(url)?.let {
            // Drop every record whose file no longer exists
            val dao = DownloadDatabaseHolder.database.downloadDao()
            val invalidUrls = dao.findAll()
                    .filter { record -> !File(record.filePath!!).exists() }
                    .map { record -> record.url }
            invalidUrls.forEach { invalidUrl ->
                Log.w("DownloadRecordUtils", "dropInvalidRecord: The record of $invalidUrl is invalid!")
            }
            dao.deleteRecord(*invalidUrls.toTypedArray())
            val file = File(it.filePath!!)

            if (!file.exists()) {
                Log.w("DownloadRecordUtils", "getCachedFile: Has record for this url but file is not exists!")
                return null
            }

            if (!file.isFile) {
                Log.w("DownloadRecordUtils", "getCachedFile: Has record for this url but its not a file!")
                return null
            }

            // A null or empty md5 skips hashing, so only existence and file type are checked.
            if (!md5.isNullOrEmpty() && HashUtils.fileMd5(file) != md5) {
                Log.w("DownloadRecordUtils", "getCachedFile: Md5 matching failed!")
                return null
            }
            Log.d("DownloadRecordUtils", "getCachedFile: Md5 matched, and the record's md5 is $md5")
            file
        }
    }


}

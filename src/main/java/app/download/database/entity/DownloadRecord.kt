/*
 * Room row that maps a download URL, the primary key, to the local path of its file.
 */
package app.download.database.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "download_record")
data class DownloadRecord(@PrimaryKey @NonNull @JvmField val url: String?, @JvmField val filePath: String?) {
}

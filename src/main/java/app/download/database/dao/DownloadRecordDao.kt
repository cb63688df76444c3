/*
 * Room queries over the download_record table, keyed by URL: a single lookup, a bulk delete, an
 * insert that replaces any row with the same URL, and a full listing.
 */
package app.download.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.download.database.entity.DownloadRecord

@Dao
interface DownloadRecordDao {

    @Query("select * from download_record where url = :url")
    fun findByUrl(url: String): DownloadRecord?

    @Query("delete from download_record where url in (:urls)")
    fun deleteRecord(vararg urls: String?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(record: DownloadRecord)

    @Query("select * from download_record")
    fun findAll(): List<DownloadRecord>
}

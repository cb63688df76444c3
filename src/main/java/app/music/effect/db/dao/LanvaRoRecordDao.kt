/*
 * Room queries over the music_effect table. The list query sorts by lastUseTimestamp ascending, so
 * callers such as the cache cleaner see the least recently used records first. insertAll upserts,
 * replacing rows with matching ids.
 */
package app.music.effect.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import app.music.effect.db.entity.LanvaRoRecord

@Dao
interface LanvaRoRecordDao {
  @Query("SELECT * FROM music_effect order by lastUseTimestamp asc")
  fun getAllOrderedByLastUse(): List<LanvaRoRecord>

  /** The record of one beat id, or null when none is stored. */
  @Query("SELECT * FROM music_effect WHERE id = :id")
  fun getById(id: Long): LanvaRoRecord?

  @Update
  fun update(record: LanvaRoRecord)

  @Query("DELETE FROM music_effect WHERE id IN (:recordIds)")
  fun deleteByIds(recordIds: List<Long?>)

  @Upsert
  fun insertAll(records: List<LanvaRoRecord>)
}

package app.music.effect.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.music.effect.db.entity.LanvaRoRecord

@Dao
interface LanvaRoRecordDao {
  /**
   * The cleaner relies on this ascending order to evict the oldest entries first.
   */
  @Query("SELECT * FROM music_effect order by lastUseTimestamp asc")
  fun getAllOrderedByLastUse(): List<LanvaRoRecord>

  @Query("DELETE FROM music_effect WHERE id IN (:recordIds)")
  fun deleteByIds(recordIds: List<Long?>)

  /**
   * Upsert replaces any row with the same id instead of failing.
   */
  @Upsert
  fun insertAll(records: List<LanvaRoRecord>)
}

/*
 * Room DAO that reads and increments each ad unit's daily show count. Reads ignore a row from an
 * earlier day and return 0. hit either bumps today's row, keeping its original date, or starts a
 * fresh row with count 1 and the current time. It writes by insert and falls back to update when
 * the key already exists.
 */
package app.ad.showcount

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
abstract class AdShowCountDao {

    internal suspend fun getShowCount(adUnitId: String): Int {
        val adShowCount = queryShowCount(adUnitId)?.takeIf { it.isSameDay() }
        return adShowCount?.count ?: 0
    }

    /**
     * 展示一次就+1
     */
    suspend fun hit(adUnitId: String) = withContext(Dispatchers.IO) {
        // Example: yesterday's row with count 5 is replaced by count 1 stamped now, while today's
        // count 5 becomes 6.
        val count = queryShowCount(adUnitId)?.takeIf { it.isSameDay() }?.run {
            AdShowCount(adUnitId, count + 1, date)
        } ?: AdShowCount(adUnitId, 1, System.currentTimeMillis())
        when {
            // Insert with IGNORE returns -1 when a row for this adUnitId exists, so the update
            // then overwrites it. A new unit is written by the insert alone.
            insertShowCount(count) == -1L -> updateShowCount(count)
        }
    }

    @Query("SELECT * FROM adShowCount WHERE adUnitId = :adUnitId")
    abstract suspend fun queryShowCount(adUnitId: String): AdShowCount?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertShowCount(adShowCount: AdShowCount): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun updateShowCount(adShowCount: AdShowCount)

}

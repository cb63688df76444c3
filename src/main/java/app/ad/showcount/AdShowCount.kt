/*
 * Room entity storing an ad unit's display count and the time its counting day began. isSameDay
 * compares that time's year and day-of-year with now, using the device's default time zone.
 */
package app.ad.showcount

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

/**
 * 广告当天展示次数
 */
@Entity(tableName = "adShowCount")
data class AdShowCount(
    @PrimaryKey @ColumnInfo(name = "adUnitId") val adUnitId: String,
    @ColumnInfo(name = "count", defaultValue = "0") val count: Int,
    @ColumnInfo(name = "date") val date: Long
){
    /** 是否是同一天 */
    fun isSameDay(): Boolean {
        val calendar = Calendar.getInstance().apply { time = Date(date) }
        // Example: a date of 23:50 yesterday yields false just after midnight, so callers treat
        // the count as reset.
        return with(Calendar.getInstance()) {
            this[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                    this[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]
        }
    }
}

/*
 * Checks whether a timestamp falls in the current clock hour, in the device's local time zone.
 */
package app.push.log

import android.text.format.Time
import app.push.log.DebugLogger.logDebug

object PushDataUtils {

    fun isSameHour(timeMillis: Long): Boolean {
        // A single Time object is reused, so the earlier fields must be copied out before the
        // second set() overwrites them.
        val time = Time()
        time.set(timeMillis)

        val thenYear = time.year
        val thenMonth = time.month
        val thenMonthDay = time.monthDay
        val thenHour = time.hour
        logDebug(
            "PushDataUtils",
            "isSameHour: thenYear = $thenYear, thenMonth = $thenMonth, thenMonthDay = $thenMonthDay, thenHour = $thenHour"
        )

        time.set(System.currentTimeMillis())

        val nowYear = time.year
        val nowMonth = time.month
        val nowMonthDay = time.monthDay
        val nowHour = time.hour

        logDebug("PushDataUtils", "isSameHour: nowYear = $nowYear, nowMonth = $nowMonth, nowMonthDay = $nowMonthDay, nowHour = $nowHour")

        // All four fields must match, so 10:59 and 11:00 on the same day give false, as do 10:30
        // today and 10:30 yesterday.
        return thenYear == nowYear && thenMonth == nowMonth && thenMonthDay == nowMonthDay && thenHour == nowHour
    }
}

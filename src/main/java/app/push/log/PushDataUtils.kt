package app.push.log

import android.text.format.Time
import app.push.log.DebugLogger.logDebug

object PushDataUtils {

    /**
     * True only when timeMillis falls in the same local-time calendar hour as now. For example,
     * 10:59 and 11:00 on the same day give false.
     */
    fun isSameHour(timeMillis: Long): Boolean {
        val time1 = Time()
        time1.set(timeMillis)

        val thenYear = time1.year
        val thenMonth = time1.month
        val thenMonthDay = time1.monthDay
        val thenHour = time1.hour
        logDebug(
            "PushDataUtils",
            "isSameHour: thenYear = $thenYear, thenMonth = $thenMonth, thenMonthDay = $thenMonthDay, thenHour = $thenHour"
        )

        // The same Time object is reused, since the earlier fields were already copied out above.
        time1.set(System.currentTimeMillis())

        val nowYear = time1.year
        val nowMonth = time1.month
        val nowMonthDay = time1.monthDay
        val nowHour = time1.hour

        logDebug("PushDataUtils", "isSameHour: nowYear = $nowYear, nowMonth = $nowMonth, nowMonthDay = $nowMonthDay, nowHour = $nowHour")

        return thenYear == nowYear && thenMonth == nowMonth && thenMonthDay == nowMonthDay && thenHour == nowHour
    }
}

/*
 * Gates normal pushes with three checks read from PushPrefs: a silence window of hours, a minimum
 * gap since the last normal message, and a daily count cap. canShowPush allows a push only when
 * all three pass. It evaluates them in that order and stops at the first that blocks. This object
 * never updates the timestamps or counts it reads.
 */
package app.push.fallback

import android.text.format.DateUtils
import app.push.log.DebugLogger
import app.push.log.PushPrefs
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

internal object PushFrequencyController {

    fun canShowPush(): Boolean {
        DebugLogger.logDebug("PushFrequencyController", "canShowPush() called")
        return !isDuringSleepTime()
                && !isCoolingDown()
                && !isExceedCountLimit()
    }

    private fun isDuringSleepTime(): Boolean {
        // Hour of day, 0 to 23, in the device's default time zone.
        val nowHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        val sleepStart: Int = PushPrefs.sharedPreferences.getInt(
            "CONFIG_SILENCE_TIME_BEGIN",
            0
        )
        val sleepEnd: Int = PushPrefs.sharedPreferences.getInt(
            "CONFIG_SILENCE_TIME_END",
            8
        )
        DebugLogger.logDebug(
            "PushFrequencyController",
            "isDuringSleepTime() called silenceTimeBegin = $sleepStart, silenceTimeEnd = $sleepEnd, current hour is $nowHour"
        )
        // Equal start and end means no silence window, so setting both to the same hour disables
        // it.
        if (sleepStart != sleepEnd) {
            // A same-day window is half-open: the default 0 to 8 silences 00:00 through 07:59 and
            // allows hour 8. When start is greater than end, the window wraps midnight. For
            // example, 22 and 6 silences hours 22, 23 and 0 to 5.
            if (sleepStart < sleepEnd) {
                if (nowHour >= sleepStart && nowHour < sleepEnd) {
                    DebugLogger.logDebug("PushFrequencyController", "canShowPush: is during sleep time")
                    return true
                }
            } else {
                // sleepStart > sleepEnd
                if (nowHour < sleepEnd || nowHour >= sleepStart) {
                    DebugLogger.logDebug("PushFrequencyController", "canShowPush: is during sleep time")
                    return true
                }
            }
        }
        return false
    }

    private fun isCoolingDown(): Boolean {
        // The config is in seconds, and the default 300 becomes 300000 ms, a five-minute gap.
        val interval: Long = TimeUnit.SECONDS.toMillis(
            PushPrefs.sharedPreferences.getLong(
                "CONFIG_MIN_INTERVAL_IN_SECOND",
                300L
            )
        )
        val lastShownTimestamp = PushPrefs.getLastNormalMessageTime()
        val now = System.currentTimeMillis()
        DebugLogger.logDebug(
            "PushFrequencyController", "isCoolingDown: lastShownTime = " +
                    lastShownTimestamp + ", nowTime = " + now + ", " +
                    "interval = " + interval
        )
        // A timestamp of 0 means no normal message has been recorded, so there is no cooldown. abs
        // also blocks a stored time that is ahead of the clock by less than the interval. Example:
        // last at 10:00:00, now 10:03:00, 180000 < 300000, so the push is blocked.
        if (lastShownTimestamp > 0 && abs(lastShownTimestamp - now) < interval) {
            DebugLogger.logDebug("PushFrequencyController", "canShowPush: is cooling down")
            return true
        }
        return false
    }

    private fun isExceedCountLimit(): Boolean {
        val lastShownTimestamp = PushPrefs.getLastNormalMessageTime()
        // A count from an earlier day is treated as 0. With the default cap 9, the tenth normal
        // push of the day is refused.
        val shownTimesToday: Int =
            if (DateUtils.isToday(lastShownTimestamp)) PushPrefs.getShownNormalMessageTimesToday() else 0
        val maxShowTimePerDay: Int = PushPrefs.sharedPreferences.getInt(
            "KEY_CONFIG_MAX_COUNT_PER_DAY",
            9
        )
        DebugLogger.logDebug(
            "PushFrequencyController",
            "isExceedCountLimit: shownTimesToday = $shownTimesToday, maxShowTimePerDay = $maxShowTimePerDay, lastShownTimestamp = $lastShownTimestamp"
        )
        if (shownTimesToday >= maxShowTimePerDay) {
            DebugLogger.logDebug("PushFrequencyController", "canShowPush: is exceed count limit")
            return true
        }
        return false
    }

}

/*
 * Decides whether a fallback push may be shown by reading two counters from PushPrefs. One is a
 * daily total capped by KEY_CONFIG_FALLBACK_TOTAL_COUNT (default 50). The other is an hourly count
 * capped by KEY_CONFIG_FALLBACK_RANGE_COUNT (default 5). Both checks only read stored state and
 * never increment the counts or the last show time.
 */
package app.push.fallback

import android.text.format.DateUtils
import app.push.log.DebugLogger
import app.push.log.PushDataUtils
import app.push.log.PushPrefs

/**
 * 兜底推送展示频控
 */
internal object PushFallbackController {

    fun canShowPush(): Boolean {
        DebugLogger.logDebug("PushFallbackController", "canShowPush() called")
        // Short-circuits, so the hourly check runs only when the daily limit has not been reached.
        return !isExceedTotalCountLimit() && !isExceedRangeLimit()
    }

    private fun isExceedTotalCountLimit(): Boolean {
        DebugLogger.logDebug("PushFallbackController", "isExceedTotalCountLimit() called")
        val lastShownTimestamp = PushPrefs.getLastShowTime()
        // The stored count counts only if the last show was today. Otherwise it is taken as 0
        // without rewriting the stored value.
        val shownTimesToday: Int =
            if (DateUtils.isToday(lastShownTimestamp)) PushPrefs.getShownTimesToday() else 0
        val maxShowTimePerDay: Int = PushPrefs.sharedPreferences.getInt(
            "KEY_CONFIG_FALLBACK_TOTAL_COUNT",
            50
        )
        DebugLogger.logDebug(
            "PushFallbackController",
            "isExceedTotalCountLimit: shownTimesToday = $shownTimesToday, maxShowTimePerDay = $maxShowTimePerDay, lastShownTimestamp = $lastShownTimestamp"
        )
        // Uses >=, so with the default 50 the 51st push of the day is refused, and a configured 0
        // blocks every fallback push.
        if (shownTimesToday >= maxShowTimePerDay) {
            DebugLogger.logDebug("PushFallbackController", "canShowPush: is exceed total count limit")
            return true
        }
        return false
    }

    private fun isExceedRangeLimit(): Boolean {
        DebugLogger.logDebug("PushFallbackController", "isExceedRangeLimit() called")
        val lastShownTimestamp = PushPrefs.getLastShowTime()
        // Same rollover rule per hour: a count kept from an earlier hour is treated as 0, and with
        // the default 5 the sixth push in an hour is refused.
        val shownTimesThisHour: Int =
            if (PushDataUtils.isSameHour(lastShownTimestamp)) PushPrefs.getShownTimesThisHour() else 0
        val maxShowTimePerHour: Int = PushPrefs.sharedPreferences.getInt(
            "KEY_CONFIG_FALLBACK_RANGE_COUNT",
            5
        )
        DebugLogger.logDebug(
            "PushFallbackController",
            "isExceedRangeLimit: shownTimesThisHour = $shownTimesThisHour, maxShowTimePerHour = $maxShowTimePerHour, lastShownTimestamp = $lastShownTimestamp"
        )
        if (shownTimesThisHour >= maxShowTimePerHour) {
            DebugLogger.logDebug("PushFallbackController", "canShowPush: is exceed range count limit")
            return true
        }
        return false
    }
}

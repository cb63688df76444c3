/*
 * Turns a past timestamp into a relative-time string. A gap of up to one minute gives the just_now
 * string. After that it counts whole minutes below an hour, whole hours below a day, and whole
 * days below 30 days, and beyond that months of 30 days each.
 */
package app.util2

import app.resources.ResourceIds2

class TimeFormatter {
    companion object {
        /**
         * 生成多久以前的文案，比如一天前
         */
        fun toRelativeTime(beforeTime: Long): String {
            var result: String
            // A timestamp in the future gives a negative gap, so it reads as just_now.
            val beforeMillis = System.currentTimeMillis() - beforeTime

            if (beforeMillis <= 1 * 60 * 1000L) {
                result = ResourceUtils.getString2(ResourceIds2.just_now)
            } else if (beforeMillis < 60 * 60 * 1000L) {
                val value = (beforeMillis / (1 * 60 * 1000L)).toInt()
                result = ResourceUtils.getString2(ResourceIds2.some_minutes, value);
            } else if (beforeMillis < 24 * 60 * 60 * 1000L) {
                // For example, 90 minutes is 5,400,000 ms, which is past the minutes branch, and
                // 5,400,000 / 3,600,000 truncates to 1 hour.
                val value = (beforeMillis / (60 * 60 * 1000L)).toInt()
                result = ResourceUtils.getString2(ResourceIds2.some_hours, value);
            } else if (beforeMillis < 30 * 24 * 60 * 60 * 1000L) {
                val value = (beforeMillis / (24 * 60 * 60 * 1000L)).toInt()
                result = ResourceUtils.getString2(ResourceIds2.some_days, value)
            } else {
                val value = (beforeMillis / (30 * 24 * 60 * 60 * 1000L)).toInt()
                result = ResourceUtils.getString2(ResourceIds2.some_months, value)
            }
            return result
        }
    }
}

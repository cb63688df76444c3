/*
 * Builds, each time it is invoked, the cache-hit log text with milliseconds elapsed since
 * startTimeMillis on the elapsedRealtime clock.
 */
package xyz.fenverio.ad.ads

import android.os.SystemClock

internal class CacheHitMessage(
    private val adUnitId: String,
    private val startTimeMillis: Long,
) : () -> String {
    override fun invoke(): String {
        val costTimeMillis = SystemClock.elapsedRealtime() - startTimeMillis
        return "BaseAd" + " This ad \uff1a" + adUnitId + ", get from cache and cost" + "\uff1a$costTimeMillis ms"
    }
}

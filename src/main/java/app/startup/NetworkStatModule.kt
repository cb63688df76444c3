/*
 * Routes network measurements from EventReporter into analytics by installing an EventSink when
 * the application is created. Each report becomes a State/cdn_res event carrying type, url,
 * status, byte count and time. Reports of type "api" are also logged a second time as a
 * State/ApiCost event with just the url and the cost.
 */
package app.startup

import android.app.Application
import app.analytics.Analytics
import app.init.LifecycleCallback
import app.media.cache.CacheUtils
import app.tracking.EventReporter
import app.tracking.EventSink

class NetworkStatModule : LifecycleCallback() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun onApplicationCreate2(application: Application) {
        // The delegate is a single field, so this sink replaces whatever was assigned before.
        EventReporter.delegate = object : EventSink {
            override fun report(
                type: String?,
                url: String?,
                status: Int,
                downloadBytes: Long,
                consumeTime: Long
            ) {
                val map = mapOf<String, Any?>(
                    "type" to type,
                    "url" to url,
                    "status" to status,
                    "download_bytes" to downloadBytes,
                    "consume_time" to consumeTime
                )
                Analytics.getAnalytics().logMapEvent("State", "cdn_res", map, null, false)

                // Exact, case-sensitive match; a null type never matches.
                if (type == "api") {
                    reportApiCost(url, consumeTime)
                }
            }
        }
    }

    fun reportApiCost(url: String?, costTime: Long) {
        val params = mapOf(
            CacheUtils.pairOf("url", url),
            CacheUtils.pairOf("costTime", costTime)
        )
        Analytics.getAnalytics().logMapEvent("State", "ApiCost", params, null, false)
    }
}

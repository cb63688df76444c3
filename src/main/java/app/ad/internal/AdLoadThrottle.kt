/*
 * Rate-limits ad loads for each ad unit. A process-wide map keeps the elapsed-realtime of the last
 * allowed request, and a new request throws if it comes too soon.
 */
package app.ad.internal

import android.os.SystemClock
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.core.internal.config.AdConfig

/**
 * 广告加载节流控制
 */
internal object AdLoadThrottle {
  private val lastRequestTimes = mutableMapOf<String, Long>()

  fun checkThrottle(config: AdConfig) {
    val lastRequestTime = lastRequestTimes[config.adUnitId]
    // The first request for a unit always passes and only records its time.
    if (lastRequestTime == null) {
      // 如果客户端内部没有 placementId 的缓存，或者客户端没有配置加载间隔时，可以加载广告；
      lastRequestTimes[config.adUnitId] = SystemClock.elapsedRealtime()
      return
    }
    if (config.loadIntervalTime <= 0) {
      return
    }
    val now = SystemClock.elapsedRealtime()
    // E.g. interval 3000, last at 10000, now 11500: the gap of 1500 is under 3000, so
    // AdRequestThrottled(1500, 3000) is thrown and the stored time stays 10000.
    if (now - lastRequestTime < config.loadIntervalTime) {
      throw AdLoadError.AdRequestThrottled(now - lastRequestTime, config.loadIntervalTime)
    }
    lastRequestTimes[config.adUnitId] = SystemClock.elapsedRealtime()
  }
}

/*
 * Inserts loaded native ads into a copy of a content list at positions taken from the placement's
 * config, then starts preloading more ads. The steps are: check the throttle, compute target
 * indexes, wait up to a timeout for ads, wrap each ad with adFactory, and report the start and
 * success events. Any error other than cancellation is reported and returns the original list.
 */
package app.ad.internal

import android.os.SystemClock
import android.util.Log
import app.ad.api.core.log.AdLogger
import ad.event.report.CacheInsertRequestEvent
import ad.event.report.CacheInsertStartRequest
import ad.event.report.CacheInsertSuccessRequest
import ad.event.report.KanasReporter
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.NativeAd

internal suspend fun <L> insertAds(
  placementId: String,
  ads: List<L>,
  onInsert: (String) -> NativeAd,
  adFactory: (NativeAd) -> L
): List<L> {
  val startTime: Long = SystemClock.elapsedRealtime()
  return try {
    val config = KwaiAd.getAdConfig(placementId)
    AdLoadThrottle.checkThrottle(config)
    // The config's firstIndex is 1-based, so 3 becomes list index 2. A value equal to ads.size
    // still passes the check below, which means appending at the end.
    val firstIndex = config.firstIndex - 1
    // 可能需要值的合法性校验
    if (config.adInterval <= 0 || firstIndex < 0 || firstIndex > ads.size || config.preloadNum <= 0) {
      return ads
    }
    val result = ArrayList(ads)
    val index = NativeAdFeedLoader.run { ads.everyNthIndex(firstIndex, config.adInterval) }
    // 没命中广告插入位置，直接返回列表
    if (index.isEmpty()) {
      return result
    }
    val insertIndex = ArrayList<Int>()
    // The flag is cleared right after the first fetch, so only the first fill uses
    // firstInsertTimeout and later fills use insertTimeout.
    val firstInsertTimeout: Long = if (NativeAdFeedLoader.enabled)
      config.firstInsertTimeout else config.insertTimeout
    // 最高一个广告的等待时机
    KanasReporter.report(CacheInsertStartRequest(placementId, index.size))
    val adList = NativeAdFeedLoader.obtainNativeAd(
      placementId,
      onInsert,
      index.size,
      firstInsertTimeout
    )
    NativeAdFeedLoader.enabled = false
    // 正常来说 adList 和 index 的 长度一致，如果adList.size大于index.size
    // 说明该接口返回的值不正确
    if (adList.size > index.size) {
      if (AdLogger.enabled) {
        val (tag, caller) = AdLogger.tagAndCaller()
        Log.e(tag, "$caller: 取得广告的数量大于需要的数量。")
      }
    }
    // Indexes are used in ascending order, and only as many as ads obtained, so three positions
    // with two ads fill the two lowest. Each add shifts later items by one.
    index.sorted().take(adList.size).forEachIndexed { i, index ->
      val ad = adFactory(adList[i])
      result.add(index, ad)
      insertIndex.add(index)
    }
    // 预加载 Native 广告，供后续填充使用
    NativeAdFeedLoader.NativeCache.preloadAds(placementId, config.preloadNum) {
      withContext(Dispatchers.Main) {
        NativeAdFeedLoader.createLoadedAd(onInsert, placementId)
      }
    }
    AdLogger.i {
      "填充 NativeAd 到 $placementId, 大小 ${ads.size} 位置：$index，成功插入位置：$insertIndex 耗时：${SystemClock.elapsedRealtime() - startTime} 最高等待时长:$firstInsertTimeout "
    }
    val costTime: Long = SystemClock.elapsedRealtime() - startTime
    KanasReporter.report(CacheInsertSuccessRequest(placementId, index.size, costTime))
    result
  } catch (e: CancellationException) {
    // Cancellation is rethrown so the coroutine stops instead of falling into the fallback below.
    throw e
  } catch (e: Throwable) {
    val costTime: Long = SystemClock.elapsedRealtime() - startTime
    KanasReporter.report(CacheInsertRequestEvent(placementId, costTime, e))
    AdLogger.e("填充 Native 广告失败", e)
    ads
  }
}

/*
 * Sets the preload task's cache timeout from the ad unit's config. A fallback is applied when the
 * configured value is zero or negative.
 */
package app.ad.preload

import kotlinx.coroutines.CoroutineScope
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.internal.preload.AdPreLoader

/**
 * 从广告配置中读取预拉取广告的缓存时间，无效时使用默认值
 */
@Suppress("BlockingMethodInNonBlockingContext")
internal class CacheTimeConfigCoroutine(
    private val scope: CoroutineScope,
    private val loadTask: AdPreLoader.AdLoadTask
) {

    suspend fun load() {
        runCatching {
            val adUnitId = loadTask.request.adUnitId

            KwaiAd.getAdConfig(adUnitId).also {
                loadTask.timeoutMillis = it.cacheTime
            }

            // Example: a cacheTime of 0 or -5 gives 3,000,000 ms (50 minutes). If getAdConfig
            // throws, this check is skipped and timeoutMillis keeps its earlier value.
            if (loadTask.timeoutMillis <= 0L) {
                loadTask.timeoutMillis = 3000 * 1000L
            }
        }
    }
}

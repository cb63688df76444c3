/*
 * Serves native ads for a position key from a per-key pool of deferred loads, topping the pool up
 * and waiting within a time limit when completed entries fall short. obtainNativeAd first drains
 * completed entries through NativeCache.takeCache. Unless the timeout is zero or negative, it then
 * asks takeCacheWithTimeout for the shortfall. Both paths fill the pool through preloadAds, which
 * starts one background async per missing slot, each running createLoadedAd. The pool map is
 * shared state; each per-key list is guarded by synchronizing on the list itself.
 */
package app.ad.internal

import app.ad.api.core.log.AdLogger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.NativeAd
import xyz.fenverio.ad.core.exception.AdLoadError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object NativeAdFeedLoader {

    var enabled = true

    /**
     * 获取原生广告
     *
     * @param positionKey 位置标识
     * @param factory 原生广告工厂
     * @param count 期望获取的数量
     * @param timeoutMillis 获取超时时间
     */
    suspend fun obtainNativeAd(
        positionKey: String,
        factory: (positionKey: String) -> NativeAd,
        count: Int,
        timeoutMillis: Long
    ): List<NativeAd> {

        // Only already-completed entries are taken, so this never suspends; failed ones leave the
        // pool but are dropped from the result.
        val cacheAdList = NativeCache.takeCache(positionKey, count)
        if (cacheAdList.size >= count) {
            AdLogger.v { "NativeAd 已获取到足够多的缓存: ${cacheAdList.size}" }
            return cacheAdList
        }

        // A zero or negative timeout means the caller will not wait, so the partial list is
        // returned as is.
        if (timeoutMillis <= 0) {
            AdLogger.v { "NativeAd 未获取到足够多的缓存: ${cacheAdList.size}，但要求无阻塞。" }
            return cacheAdList
        }

        val wrapCacheAdList =
            NativeCache.takeCacheWithTimeout(
                positionKey = positionKey,
                factory = { key -> createLoadedAd(factory, key) },
                diff = count - cacheAdList.size,
                timeoutMillis = timeoutMillis
            )

        return cacheAdList + wrapCacheAdList
    }

    /**
     * 预加载原生广告
     *
     * @param positionKey 位置标识
     * @param factory 原生广告工厂
     */
    suspend fun preloadNativeAd(
        positionKey: String,
        factory: (positionKey: String) -> NativeAd
    ) {
        // Failures from reading the config or starting loads are swallowed; the return inside
        // leaves the whole method when preloadNum is zero or negative.
        runCatching {
            val adConfig = KwaiAd.getAdConfig(positionKey)
            AdLogger.v { "预加载原生广告（preloadNum = ${adConfig.preloadNum}）：$positionKey " }
            if (adConfig.preloadNum <= 0) {
                return
            }

            // Loads are added only until the pool holds preloadNum entries, so repeated calls do
            // not grow it.
            NativeCache.preloadAds(positionKey, adConfig.preloadNum) { positionKey ->
                createLoadedAd(
                    factory,
                    positionKey
                )
            }
        }
    }

    /**
     * Suspends until the ad from factory finishes loading and returns it, or throws when its load
     * failed; factory and load run on the main dispatcher.
     */
    suspend fun createLoadedAd(
        factory: (positionKey: String) -> NativeAd,
        positionKey: String
    ) = withContext(Dispatchers.Main) {
        suspendCoroutine<NativeAd> { cont ->
            val createdNativeAd = factory.invoke(positionKey)
            createdNativeAd.needThrottleLoad = false

            // An ad that already finished resumes at once with itself or a FetchFailed error; one
            // still loading only gets a listener; an idle one is started first.
            if (createdNativeAd.isLoadCompleted) {
                if (createdNativeAd.isLoaded()) {
                    cont.resume(createdNativeAd)
                } else {
                    cont.resumeWithException(AdLoadError.FetchFailed("是一个拉取失败的 nativeAd"))
                }
            } else if (createdNativeAd.isLoading) {
                createdNativeAd.invokeOnAdLoaded { cont.resumeWith(it) }
            } else {
                createdNativeAd.load()
                createdNativeAd.invokeOnAdLoaded { cont.resumeWith(it) }
            }
        }
    }

    /**
     * 插值计算，计算给定列表中可以被给定的间距整除的下标
     *
     * @param startIndex 起始位置
     * @param interval 间距
     */
    fun List<*>.everyNthIndex(startIndex: Int, interval: Int): List<Int> {
        // For a 10-item list, startIndex 2 and interval 3 give indices 2, 5 and 8; an empty list
        // gives an empty result.
        require(startIndex >= 0)
        require(interval > 0)
        return (0..lastIndex).filter { it >= startIndex && (it - startIndex) % interval == 0 }.sorted()
    }

    /**
     * 原生广告缓存
     */
    object NativeCache {
        /**
         * 预加载缓存
         */
        val cache: MutableMap<String, MutableList<Deferred<NativeAd>>> = LinkedHashMap()

        /**
         * 获取广告，从缓存中取出最多 [amount] 个已加载完成的广告
         */
        fun takeCache(positionKey: String, amount: Int): List<NativeAd> {
            val keyCache = cache[positionKey] ?: return emptyList()
            val cachedList: List<Deferred<NativeAd>>
            synchronized(keyCache) {
                // Scans in list order and stops after amount completed entries; the removal shares
                // the lock, so two callers cannot take the same entry.
                cachedList = keyCache.asSequence().filter { it.isCompleted }.take(amount).toList()
                keyCache.removeAll(cachedList)
            }
            // getCompleted rethrows a failed load's exception, which runCatching turns into null
            // for mapNotNull to drop.
            return cachedList.map { kotlin.runCatching { it.getCompleted() } }.mapNotNull { it.getOrNull() }
        }

        /**
         * 在限定时间内获取广告，超时则将已取出但未加载完成的广告放回缓存
         *
         * @param positionKey 位置标识
         * @param diff 动态扩容大小，和预加载大小总量一致 ：预加载大小 + 动态扩容的差值 ，说明动态扩容会将预加载池子一起进行扩容
         */
        suspend fun takeCacheWithTimeout(
            positionKey: String,
            factory: suspend (positionKey: String) -> NativeAd,
            diff: Int,
            timeoutMillis: Long
        ): List<NativeAd> {
            if (timeoutMillis <= 0) {
                return emptyList()
            }

            // 已经获取到的加载完成的可用广告
            val resultList = arrayListOf<NativeAd>()
            val reallyRemainCache = mutableListOf<Deferred<NativeAd>>()
            // 执行withTimeout块，超时则恢复缓存

            try {
                // Everything inside, including the awaits, counts against timeoutMillis; on expiry
                // the catch below runs.
                withTimeout(timeoutMillis) {
                    // 假如能在限定时间内获取到更多的可用的自动广告，则更新预加载缓存Map，预加载的数量会变得更大

                    val totalCount = if (KwaiAd.getAdConfig(positionKey).dynamicExpansion) {
                        KwaiAd.getAdConfig(positionKey).preloadNum + diff
                    } else {
                        KwaiAd.getAdConfig(positionKey).preloadNum
                    }

                    // With dynamic expansion the target pool size grows by diff: preloadNum 4 and
                    // diff 3 give 7, otherwise it stays 4.
                    AdLogger.v { "动态扩容，差值${diff}, 等待时长${timeoutMillis} , 扩容总数 $totalCount" }

                    preloadAds(
                        positionKey = positionKey,
                        totalCount = totalCount,
                        factory = factory
                    )
                    // 取差值,会同步更新到预加载缓存中
                    val positionCache = cache.getOrPut(positionKey) { arrayListOf() }
                    // Takes the first diff entries whether completed or not; the loop below waits
                    // on those still loading.
                    val remainAdList =
                        synchronized(positionCache) { positionCache.take(diff).toMutableList() }

                    if (remainAdList.isEmpty()) {
                        return@withTimeout
                    }

                    cache[positionKey]?.let { synchronized(it) { it.removeAll(remainAdList) } }

                    // 保存下通过限定时间从缓存中获取到的广告
                    reallyRemainCache.addAll(remainAdList)

                    // 限定时间从缓存中获取广告
                    while (resultList.size < diff && remainAdList.size > 0) {
                        // Entries are awaited one at a time in pool order; a load failing with
                        // AdLoadError is skipped, so fewer than diff ads may come back.
                        val nativeAd = remainAdList.removeAt(0)
                        try {
                            val loadedNativeAd = nativeAd.await()
                            resultList.add(loadedNativeAd)
                            // 保存的内容如果已经有了，就将其从要放入缓存的临时List中移除
                            reallyRemainCache.remove(nativeAd)
                        } catch (e: AdLoadError) {
                            // 加载失败的广告直接跳过
                        }
                    }
                }
                return resultList
            } catch (e: TimeoutCancellationException) {
                // 存入缓存
                val keyCache = cache.getOrPut(positionKey) { arrayListOf() }
                // Entries taken but not yet awaited successfully go back into the pool; their
                // loads keep running in GlobalScope because only the wait was cancelled.
                synchronized(keyCache) { keyCache.addAll(reallyRemainCache) }
                AdLogger.v { "出现超时：将 $reallyRemainCache 存入缓存中" }
            }
            // After a timeout the ads already awaited are still returned.
            return resultList
        }

        /**
         * 预加载广告位
         *
         * @param positionKey 广告位
         * @param totalCount 预加载的总数
         * @param factory 如何生成广告
         */
        fun preloadAds(
            positionKey: String,
            totalCount: Int,
            factory: suspend (positionKey: String) -> NativeAd
        ) {
            val keyCache = cache.getOrPut(positionKey) { arrayListOf() }
            synchronized(keyCache) {
                if (keyCache.size < totalCount) {
                    val diff = totalCount - keyCache.size
                    // 预加载的时候 预留位置加载
                    (0 until diff).forEach {
                        // Each load runs in GlobalScope, so it outlives the caller.
                        val preloadDeferred = GlobalScope.async(Dispatchers.IO) { factory(positionKey) }
                        keyCache.add(preloadDeferred)
                        // 加载失败时从缓存中移除
                        preloadDeferred.invokeOnCompletion {
                            // A non-null cause means the load failed or was cancelled, so the slot
                            // is freed and a later preloadAds call can refill it.
                            if (it != null) {
                                synchronized(keyCache) { keyCache.remove(preloadDeferred) }
                            }
                        }
                    }
                }
            }
        }
    }
}

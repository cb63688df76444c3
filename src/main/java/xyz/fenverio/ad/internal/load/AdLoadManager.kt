/*
 * Runs ad loads for each request key and tracks them until they finish. Each load becomes an
 * AdLoadTask that runs on GlobalScope with Dispatchers.Default, and it stays in that key's list in
 * a shared map until its job completes. loadSync suspends for one result and sends any extra loads
 * needed to reach preloadNum into AdCacheManager. loadToCache only fills the cache, in the
 * background. Neither starts new work while the key's list still holds a task, and clearLoadingAds
 * cancels every tracked job.
 */
package xyz.fenverio.ad.internal.load

import adsdk.core.internal.common.base.delegate.BaseAdDelegate
import adsdk.core.internal.common.base.log.AdLog
import adsdk.core.internal.common.base.type.ADType
import adsdk.core.internal.common.options.AdConfig2
import adsdk.core.internal.common.options.AdPosition
import adsdk.core.internal.common.options.AdSource
import adsdk.core.internal.loader.AdCacheManager
import adsdk.core.internal.loader.AdCoroutineScopes
import adsdk.core.internal.loader.AdLoader
import adsdk.core.internal.loader.task.AdLoadTask
import adsdk.core.internal.loader.task.LoadTaskCompletion
import adsdk.core.internal.loader.task.request.AdLoadRequest
import androidx.annotation.Keep
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

@Keep
object AdLoadManager {

    /**
     * Keyed by request.key. Each list is locked on add and remove, and only clearLoadingAds
     * removes map entries, so a key keeps an empty list after its tasks end.
     */
    private val mLoadingTaskMap = mutableMapOf<String, ArrayList<AdLoadTask>>()

    fun clearLoadingAds() {
        for ((_, value) in mLoadingTaskMap) {
            value.forEach {
                AdLog.e { "AdLoadManager clearPreloadedAds" }
                AdCoroutineScopes.launch {
                    it.job?.cancel()
                }
            }
        }
        mLoadingTaskMap.clear()
    }

    /**
     * Throws AdLoadError.NoConfig or AdLoadError.NotEnable before any load starts, and casts the
     * result to T unchecked.
     */
    suspend fun <T : BaseAdDelegate> loadSync(request: AdLoadRequest): T? {
        AdLog.e { "AdLoadManager loadSync ${request.key} is load start ..." }
        val currentLoadingTaskMap = mLoadingTaskMap
        val currentLoadingTaskList = currentLoadingTaskMap.getOrPut(request.key) { arrayListOf() }
        // Another load for this key is still running, so this call returns the first task's
        // getResult cast to T and starts nothing.
        if (currentLoadingTaskList.isNotEmpty()) {
            AdLog.e { "AdLoadManager loadSync ${request.key} is loading now, please wait and we not reloading it at this time" }
            return currentLoadingTaskList[0].getResult() as T
        }


        val config = AdLoader.getConfig(request.key)
        if (config == null) {
            throw AdLoadError.NoConfig
        } else {
            if (!config.isEnable) {
                throw AdLoadError.NotEnable
            }
        }

        // Default options come from the ad type, which keeps request.options non-null for the
        // addCache calls that use it with !!.
        if (request.options == null) {
            request.options = getAdOption(config)
        }

        var deferred: Deferred<BaseAdDelegate>? = null
        val hasCacheNumber = AdCacheManager.getCacheNumber(request.key)

        // With preloadNum 3 and 1 cached, requestNum is 2: the first load has multi false and is
        // returned, and the second has multi true and goes to the cache. Because the count is at
        // least 1 here, deferred is always set.
        if (hasCacheNumber < config.preloadNum) {
            val requestNum = config.preloadNum - hasCacheNumber
            AdLog.e { "AdLoadManager loadSync ${request.key} loading online and should save to cache because cacheNumber ${hasCacheNumber}  capacity is ${config.preloadNum}" }
            repeat(requestNum) {
                if (deferred == null) {
                    // 第一个不需要存放到缓存，要直接返回给外部
                    request.multi = false
                    deferred = loadInternalAsync(config, request, currentLoadingTaskList)
                } else {
                    request.multi = true
                    AdCacheManager.addCache(
                        config.adUnitId,
                        loadInternalAsync(config, request, currentLoadingTaskList),
                        request.options!!
                    )
                }
            }
        } else {
            // This also runs when preloadNum is 0 and nothing is cached, since 0 < 0 is false;
            // then one load runs and nothing goes to the cache.
            AdLog.e { "AdLoadManager loadSync ${request.key} loading online and cache limit is ${config.preloadNum} current cache size is ${hasCacheNumber} but cache not handle it because options not matching" }
            deferred = loadInternalAsync(config, request, currentLoadingTaskList)
        }

        return try {
            // await rethrows a failure or cancellation of the task, and the catch passes it on
            // unchanged.
            deferred?.let { it.await() as T }
        } catch (e: Exception) {
            throw e
        }
    }


    /**
     * Returns at once, and all work happens in AdCoroutineScopes. Errors are logged, not thrown: a
     * missing config fails requireNotNull, and a disabled or unsupported type throws inside the
     * try.
     */
    fun loadToCache(request: AdLoadRequest) {
        AdCoroutineScopes.launch {
            AdLog.e { "AdLoadManager loadToCache ${request.key} is load start ..." }
            val currentLoadingTaskMap = mLoadingTaskMap
            val currentLoadingTaskList =
                currentLoadingTaskMap.getOrPut(request.key) { arrayListOf() }
            if (currentLoadingTaskList.isNotEmpty()) {
                AdLog.e { "AdLoadManager loadToCache ${request.key} is loading now, please wait and we not reloading it at this time" }
                return@launch
            }

            val config = AdLoader.getConfig(request.key)
            try {
                requireNotNull(config)
                if (!config.isEnable) {
                    throw AdLoadError.NotEnable
                }

                if (request.options == null) {
                    request.options = getAdOption(config)
                }
                val hasCacheNumber = AdCacheManager.getCacheNumber(request.key)
                if (hasCacheNumber < config.preloadNum) {
                    AdLog.e { "AdLoadManager loadToCache ${request.key} loading online and should save to cache because cacheNumber ${hasCacheNumber}  capacity is ${config.preloadNum}" }

                    val requestNum = config.preloadNum - hasCacheNumber
                    // With preloadNum 2 and nothing cached, two loads start, each with multi true,
                    // and both go to the cache.
                    repeat(requestNum) {
                        request.multi = true
                        AdCacheManager.addCache(
                            config.adUnitId,
                            loadInternalAsync(config, request, currentLoadingTaskList),
                            request.options!!
                        )
                    }
                } else {
                    AdLog.e { "AdLoadManager loadToCache ${request.key} not load because limit is ${config.preloadNum} current cache size is ${hasCacheNumber}" }
                }
            } catch (e: Throwable) {
                AdLog.log("AdLoadManager loadToCache ${request.key} load error: $e  $request ")
            }
        }

    }

    // 内部加载，不操作缓存
    private fun loadInternalAsync(
        config: AdConfig,
        request: AdLoadRequest,
        currentLoadingTaskList: ArrayList<AdLoadTask>
    ): Deferred<BaseAdDelegate> {
        val loadTask = AdLoadTask(
            config,
            request
        )
        // The task joins the list before its job starts, so any later loadSync or loadToCache for
        // this key sees it as loading.
        synchronized(currentLoadingTaskList) { currentLoadingTaskList.add(loadTask) }
        val loadTaskAsync = GlobalScope.async(Dispatchers.Default) {
            loadTask.load()
        }
        loadTask.job = loadTaskAsync
        // LoadTaskCompletion is registered first, before the removal handler below.
        loadTask.job!!.invokeOnCompletion(LoadTaskCompletion(loadTask))

        return loadTask.job!!.apply {
            // Runs on success, failure or cancellation alike, so the key is freed for new loads
            // however the job ends.
            invokeOnCompletion {
                AdLog.e { "AdLoadManager loadInternalAsync ${request.key} load finished" }
                synchronized(currentLoadingTaskList) { currentLoadingTaskList.remove(loadTask) }
            }
        }
    }



    /**
     * Picks default options from config.adType. Any other type throws IllegalStateException, which
     * reaches loadSync callers but is only logged by loadToCache.
     */
    private fun getAdOption(config: AdConfig): AdConfig2 {
        val adType = config.adType
        return when (adType) {
            ADType.Native -> {
                AdConfig2.OptionsA(false)
            }
            ADType.Templates -> {
                AdConfig2.AdOptions(false)
            }
            ADType.FullScreen -> {
                AdConfig2.OptionsC(false)
            }
            ADType.PopupCards -> {
                AdConfig2.AdListener(AdPosition.TopRight, false, AdSource.Unknown)
            }
            else -> {
                throw IllegalStateException("unsupported  type : $adType")
            }
        }
    }

}

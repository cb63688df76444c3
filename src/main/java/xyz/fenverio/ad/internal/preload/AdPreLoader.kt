/*
 * Keeps at most one ad load per ad unit id so that a later show request can reuse it. preload
 * stores a new AdLoadTask unless the stored one is still within its window. The task starts its
 * load on the IO dispatcher as soon as it is built. takePreloadedAd later checks the window and
 * option compatibility, removes the task and awaits its result. Each load reports start, success
 * or failure timing through the logger and the event reporter.
 */
package xyz.fenverio.ad.internal.preload

import android.os.SystemClock
import androidx.annotation.Keep
import app.ad.sdk.PreloadOptions
import app.ad.api.AdOptions
import app.ad.api.core.log.AdLogger
import app.ad.api.core.result.AdLoadResult
import app.ad.api.core.type.AdType
import app.ad.preload.AdDestroyCoroutine
import app.ad.preload.CacheTimeConfigCoroutine
import app.ad.preload.ExpiredMessageProvider
import app.ad.preload.LoadTimestampSetter
import app.ad.preload.PreloadParams
import ad.event.report.AdPreloadErrorLabel
import ad.event.report.AdPreloadRequest
import ad.event.report.AdPreloadRequestEvent
import ad.event.report.AdPreloadStartRequest
import ad.event.report.AdTimedLabel
import ad.event.report.AdUnitLabel
import ad.event.report.KanasReporter
import ad.event.report.PlatformRequestTracker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.core.exception.AdLoadError

object AdPreLoader {
    @OptIn(InternalCoroutinesApi::class)
    class AdLoadTask private constructor(
        val block: suspend () -> AdLoadResult,
        val request: PreloadParams
    ) {
        /**
         * Assigned in init, so the load begins as soon as the task is built; nothing here restarts
         * it.
         */
        val deferred: Deferred<AdLoadResult>
        val creationTime = SystemClock.elapsedRealtime()
        /**
         * The cache window is measured from this value rather than from creationTime; it starts
         * equal to creationTime.
         */
        var lastAccessTime = creationTime
        /**
         * 3,000,000 ms is 50 minutes. With lastAccessTime still at creation, a task checked
         * 3,000,001 ms later falls outside the window.
         */
        var timeoutMillis: Long = 3000000L

        /**
         * These are the options the preload was requested with; takePreloadedAd compares them
         * against the caller's options.
         */
        val config: PreloadOptions
            get() = request.adOptions

        // True while the task is still within its cache window
        fun isExpired(): Boolean {
            return SystemClock.elapsedRealtime().minus(lastAccessTime) <= timeoutMillis
        }

        init {
            // GlobalScope ties the load to no caller lifecycle, so it keeps running after preload
            // returns. A thrown AdLoadError is held in the Deferred and surfaces on await.
            deferred = GlobalScope.async(Dispatchers.IO) CoroutineBlock@{ block() }
            GlobalScope.launch(Dispatchers.Main) CoroutineBlock@{ CacheTimeConfigCoroutine(this, this@AdLoadTask).load() }
            // With invokeImmediately set to true, the handler runs at once if the load has already
            // finished. With onCancelling set to false, it fires only on final completion, whether
            // success or failure.
            deferred.invokeOnCompletion(onCancelling = false, invokeImmediately = true, handler =  LoadTimestampSetter(this))
        }
        companion object {
            /**
             * Wraps loadInternalAsync with timing and reporting; the block runs once, from the
             * task's init.
             */
            fun createTask(request: PreloadParams): AdLoadTask {
                return AdLoadTask(
                    block = {
                        val startTime = SystemClock.elapsedRealtime()
                        try {
                            val result = loadInternalAsync(request)
                            val platform = result.platformConfig().platform
                            val adSource = result.adSource
                            val adUnitRequestId = result.platformConfig().adUnitRequestId
                            val adType = result.platformConfig().adType
                            val adUnitId = request.adUnitId
                            val extras = request.eventExtras
                            // Elapsed time covers the whole load, including the wait for provider
                            // init; a start at 1000 ms and a finish at 1450 ms gives 450.
                            val requestTime = SystemClock.elapsedRealtime() - startTime

                            AdLogger.d(message = AdTimedLabel(adUnitId, adType, platform, requestTime))
                            KanasReporter.report(
                                AdPreloadRequestEvent(
                                    adUnitId,
                                    adUnitRequestId,
                                    requestTime,
                                    extras,
                                    adType,
                                    platform,
                                    adSource,
                                )
                            )
                            result
                        } catch (e: AdLoadError) {
                            val adUnitId = request.adUnitId
                            val extras = request.eventExtras
                            val requestTime = SystemClock.elapsedRealtime() - startTime
                            AdLogger.d(message = AdPreloadErrorLabel(adUnitId, requestTime, e))
                            KanasReporter.report(
                                AdPreloadRequest(
                                    adUnitId,
                                    extras,
                                    requestTime,
                                    e
                                )
                            )
                            // Rethrowing leaves the Deferred failed, which takePreloadedAd turns
                            // into null.
                            throw e
                        }
                    },
                    request = request
                )
            }

            /**
             * Reports a start event and waits for every provider's init. Then usePlatformConfig
             * supplies a config, and the matching provider creates and loads the ad for that
             * config's type.
             */
            suspend fun loadInternalAsync(request: PreloadParams): AdLoadResult {
                val mergedConfig = KwaiAd.getAdConfig(request.adUnitId)
                val adUnitId = request.adUnitId
                // The start event carries the first platform config's ad type only, or null when
                // there are no configs.
                val adType = mergedConfig.platformConfigs?.firstOrNull()?.adType
                val extras = request.eventExtras
                AdLogger.d(message = AdUnitLabel(adUnitId))
                KanasReporter.report(AdPreloadStartRequest(adUnitId, extras, adType))

                // Every provider must finish init before any load, including providers that do not
                // match this unit's platform.
                KwaiAd.getProviders().forEach { provider -> provider.makeSureInitComplete() }
                // A platform with no registered provider fails the load as PlatformUnsupported.
                return KwaiAd.usePlatformConfig(mergedConfig) { config ->
                    val provider = KwaiAd.findProvider(config.platform)
                        ?: throw AdLoadError.PlatformUnsupported(config.platform)
                    // The per-type load runs inside the tracker, keyed by ad unit id and config.
                    PlatformRequestTracker.fetchPlatformRequest(request.adUnitId, config) {
                        when (config.adType) {
                            AdType.InterstitialAd -> provider.createAndLoadInterstitialAd(request.context, config)
                            AdType.RewardedAd -> provider.createAndLoadRewardedAd(request.context, config)
                            AdType.BannerAd -> provider.createAndLoadBannerAd(request.context, config)
                            AdType.NativeAd -> {
                                // Only native ads take the typed request options.
                                provider.createAndLoadNativeAd(request.context, config, request.adOptions.optionsAs())
                            }
                            // A type the config names but this library does not know reads as null.
                            null -> throw AdLoadError.InternalError(config.platform, "unknown adType")
                        }
                    }
                }
            }

        }
    }

    /**
     * Holds one task per ad unit id. A new preload replaces the stored task, and a taken or
     * out-of-window task is removed.
     */
    private val adLoadTasks = HashMap<String, AdLoadTask>()

    /**
     * Returns null on any miss. The task is removed only when it is outside its window or when it
     * is actually taken.
     */
    suspend fun takePreloadedAd(adUnitId: String, options: AdOptions): AdLoadResult? {
        val task = adLoadTasks[adUnitId] ?: return null
        if (!task.isExpired()) {
            AdLogger.d(message = ExpiredMessageProvider)
            // Destroy runs in its own coroutine, so this call returns without waiting for it.
            GlobalScope.launch { AdDestroyCoroutine(this, task).destroy() }
            adLoadTasks.remove(adUnitId)
            return null
        }
        // An incompatible request leaves the task cached for a later compatible caller.
        if (!task.config.isCompatible(options)) return null
        // cacheOnly callers get null while the load is still running, and the task stays cached.
        if (options.cacheOnly && task.deferred.isActive) return null
        // The task is removed before awaiting, so a second caller cannot take it while this one
        // waits.
        adLoadTasks.remove(adUnitId)

        // A failed load yields null rather than throwing to the caller.
        val ad = runCatching { task.deferred.await() }.getOrNull()
        // Compatibility is checked again after the await. On a mismatch the loaded ad is dropped,
        // because the task is already out of the map.
        return ad?.takeIf { task.config.isCompatible(options) }
    }

    @Keep
    fun preload(request: PreloadParams) {
        // While the stored task is within its window, preloading again does nothing; otherwise a
        // new task replaces it.
        if (adLoadTasks[request.adUnitId]?.isExpired() == true) return
        val task = AdLoadTask.createTask(request)
        adLoadTasks[request.adUnitId] = task
    }

    /**
     * Forgets every task; loads that were already launched are not cancelled here.
     */
    fun clear() {
        adLoadTasks.clear()
    }
}

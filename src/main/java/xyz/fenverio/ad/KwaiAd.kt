/*
 * Sets up ad providers and a Room database, then serves as the entry point for loading, preloading
 * and inserting native ads into lists. `initialize` must run first, because it stores the
 * application context that the lazy database needs and creates the config repository that every
 * config lookup reads. A load goes through `loadDelegationAd`, and the steps run in this order.
 * `requireUnitConfig` checks the global switch, the placement's enable flag and its show count. A
 * preloaded ad is then returned if one exists. Otherwise `usePlatformConfig` tries the platform
 * configs from highest to lowest priority, handing the matching provider to the caller's block
 * under each platform's timeout.
 */
package xyz.fenverio.ad

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.SystemClock
import android.util.Log
import androidx.annotation.Keep
import androidx.room.Room
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import middleware.lib.azeroth.core.Azeroth
import app.ad.sdk.PreloadOptions
import sdk.ads.kit.defaultLoadErrorFactory
import app.ad.internal.AdConfigRepository
import app.ad.internal.AdConfiguration
import app.ad.internal.NativeAdFeedLoader
import app.ad.internal.insertAds
import app.ad.showcount.AdShowCountDao
import ad.event.report.PlatformRequestTracker
import app.ad.preload.PreloadParams
import app.ad.internal.AdLoadThrottle
import sdk.ads.kit.jvm.AdFunction
import sdk.ads.kit.jvm.AdTransform
import app.ad.api.AdOptions
import app.ad.api.Environment2
import app.ad.api.core.AdPlatform
import app.ad.api.core.log.AdLogger
import app.ad.api.core.result.AdLoadResult
import xyz.fenverio.ad.admob.AdmobAdProvider
import xyz.fenverio.ad.core.AdProvider
import xyz.fenverio.ad.core.AdUnitConfig
import xyz.fenverio.ad.core.InitializationConfig
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.core.internal.config.AdConfig
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig
import xyz.fenverio.ad.internal.preload.AdPreLoader
import xyz.fenverio.ad.internal.room.AdsDatabase

object KwaiAd {

    /**
     * Set only by `initialize`; touching `database` before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var application: Context
    /**
     * Built on first access from the stored application context; `fallbackToDestructiveMigration`
     * recreates the tables when a schema change has no migration, which discards stored show
     * counts.
     */
    private val database: AdsDatabase by lazy {
        Room
            .databaseBuilder(application, AdsDatabase::class.java, "xyz_ads_db")
            .fallbackToDestructiveMigration()
            .build()
    }
    /**
     * Appended to by `initialize` and never cleared; `findProvider` returns the first entry whose
     * platform matches.
     */
    private val providers: MutableList<AdProvider> = mutableListOf()
    /**
     * Global switch read by `requireUnitConfig`; while false, every delegated load fails with
     * `NotEnable`.
     */
    private var enabled: Boolean = true
    /**
     * Null until `initialize`; while null, `getAdConfig` throws `NoConfig` and
     * `obtainAdUnitConfig` returns null.
     */
    private var adClient: AdConfigRepository? = null

    /**
     * The default config comes from `createInitConfig`, which throws `IllegalStateException` when
     * `Azeroth` cannot supply common parameters; `isDebug` defaults to whether the app was built
     * with `FLAG_DEBUGGABLE`.
     */
    @Keep
    @JvmOverloads
    @Throws(IllegalStateException::class)
    @JvmStatic
    fun initialize(
        context: Context,
        config: InitializationConfig = createInitConfig(),
        isDebug: Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    ) {
        @Suppress("UNUSED_VARIABLE")
        val start = SystemClock.elapsedRealtime()
        // Set before anything else so that the following log calls already honour the debug flag.
        AdLogger.enabled = isDebug
        AdLogger.log { "KwaiAd 开始初始化" }

        application = context.applicationContext
        adClient = AdConfigRepository(context.applicationContext, config)

        providers.add(AdmobAdProvider())

        if (providers.isEmpty()) {
            if (AdLogger.enabled) {
                val (tag, prefix) = AdLogger.callerInfo()
                Log.e(tag, "$prefix: can not create any of ${AdProvider::class.java.name}")
            }
        }
        // Each provider is initialized on its own; one that throws is logged in debug only and
        // stays in the list, so `findProvider` can still return it.
        providers.forEach { provider ->
            try {
                provider.initialize(context, config)
            } catch (e: Throwable) {
                if (AdLogger.enabled) {
                    val (tag, prefix) = AdLogger.callerInfo()
                    Log.e(tag, "$prefix: can not create provider : $provider")
                }
            }
        }
    }

    /**
     * Runs `insertAds` on the IO dispatcher, so a suspending caller on the main thread is not
     * blocked by it.
     */
    @Keep
    suspend fun <T> insertNativeAdToList(
        placementId: String,
        list: List<T>,
        createAd: (String) -> NativeAd,
        transform: (NativeAd) -> T
    ): List<T> = withContext(Dispatchers.IO) {
        insertAds(placementId, list, createAd, transform)
    }

    /**
     * Launched in `GlobalScope` on Main, so `callback` runs on the main thread and is not tied to
     * any caller lifecycle.
     */
    @Keep
    fun <T> insertNativeAdToList(
        placementId: String,
        list: List<T>,
        createAd: (String) -> NativeAd,
        transform: (NativeAd) -> T,
        callback: (List<T>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            callback(insertNativeAdToList(placementId, list, createAd, transform))
        }
    }

    /**
     * Blocks the calling thread in `runBlocking` until the IO work completes; calling it from the
     * main thread stalls the UI for the whole insertion.
     */
    @JvmStatic
    @Keep
    @Throws(InterruptedException::class)
    fun <T> insertNativeAdToListSync(
        placementId: String,
        list: List<T>,
        createAd: (String) -> NativeAd,
        transform: (NativeAd) -> T
    ): List<T> {
        // The insertion runs on the IO dispatcher while the caller blocks for the result
        val result = GlobalScope.async(Dispatchers.IO) {
            insertNativeAdToList(placementId, list, createAd, transform)
        }
        return runBlocking {
            result.await()
        }
    }

    /**
     * Adapter for Java callers that wraps `AdFunction` and `AdTransform` into the Kotlin lambdas
     * taken by `insertNativeAdToListSync`.
     */
    @JvmStatic
    @Keep
    @Throws(InterruptedException::class)
    fun <T> insertNativeAdToListSyncJvm(
        placementId: String,
        list: List<T>,
        createAd: AdFunction,
        transform: AdTransform<NativeAd, T>
    ) =
        insertNativeAdToListSync(placementId, list, { createAd.createNativeAd(it) }, {
            transform.transform(it)
        })


    /**
     * Returns immediately; the preload runs in `GlobalScope` on Main and reports no result.
     */
    fun preloadNativeAdList(
        placementId: String,
        createAd: (String) -> NativeAd
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            NativeAdFeedLoader.preloadNativeAd(placementId, createAd)
        }
    }

    @JvmStatic
    @Keep
    fun obtainAdUnitConfig(placementId: String): AdUnitConfig? {
        // The remote value is preferred; the cached one is used only when the remote one is null,
        // and both are null before `initialize`.
        val data = adClient?.remoteConfigValue ?: adClient?.cachedConfigValue
        return data?.adConfigMap?.get(placementId)
    }

    /**
     * Builds the default config from `Azeroth` common parameters, picking `Environment2.Debug`
     * when they report debug and `Online` otherwise.
     */
    private fun createInitConfig(): InitializationConfig {
        try {
            val azeroth = Azeroth.get()
            val commonParams = azeroth.commonParams
            return InitializationConfig(
                commonParams.productName,
                commonParams.deviceId,
                false,
                null,
                if (commonParams.isDebug)
                    Environment2.Debug else Environment2.Online
            )
        } catch (e: Exception) {
            // Any failure is rewrapped so that `initialize` only surfaces the
            // `IllegalStateException` it declares.
            throw IllegalStateException("无法从 Azeroth 获取相关配置信息", e)
        }
    }


    @JvmStatic
    @Keep
    @JvmOverloads
    fun preloadAd(
        context: Context,
        placementId: String,
        extras: Map<String, Any> = emptyMap(),
        options: PreloadOptions = PreloadOptions()
    ) {
        // The result is later claimed by `loadDelegationAd` through `AdPreLoader.takePreloadedAd`
        // for the same placement.
        AdPreLoader
            .preload(PreloadParams(placementId, context, extras, options))
    }

    @JvmStatic
    @Keep
    fun setEnableAd(enable: Boolean) {
        enabled = enable
        // Preloaded ads are dropped on every change, whether enabling or disabling.
        AdPreLoader.clear()
    }


    /**
     * The first call opens the lazy database, so it requires `initialize` to have run.
     */
    internal fun adDao(): AdShowCountDao {
        return database.getDao()
    }

    fun getProviders(): List<AdProvider> {
        // Hands out the live mutable list under a read-only type.
        return providers
    }

    @Suppress("UNCHECKED_CAST")
    internal suspend fun <T : AdLoadResult> loadDelegationAd(
        placementId: String,
        options: AdOptions,
        checkLastAd: Boolean = true,
        block: suspend (
            adProvider: AdProvider, adConfig: AdConfiguration
        ) -> T
    ): T {
        // Fails with `NotEnable`, `NoConfig` or `ShowLimited` before any cache or network work.
        val adConfig = requireUnitConfig(placementId)
        if (checkLastAd) {
            // Skipped when `checkLastAd` is false, letting a caller load without the throttle
            // check.
            AdLoadThrottle.checkThrottle(adConfig)
        }

        // check cache
        val start = SystemClock.elapsedRealtime()
        // Checked only after the config checks, so a disabled or exhausted placement is never
        // served from the preload cache.
        val preloadedAd = AdPreLoader.takePreloadedAd(placementId, options)
        if (preloadedAd != null) {
            AdLogger.log {
                "该广告已被预拉取：$placementId, 拉取时长：${SystemClock.elapsedRealtime() - start}"
            }
            // Unchecked cast; if the preloaded result is not a `T`, the `ClassCastException`
            // appears where the caller uses it.
            return preloadedAd as T
        }

        if (options.cacheOnly) {
            throw AdLoadError.CacheOnlyButNoCache(placementId, options)
        }

        return usePlatformConfig(adConfig) { platformConfig ->
            val configuration = AdConfiguration(adConfig, platformConfig)
            // A missing provider throws inside the block, so `usePlatformConfig` records it and
            // moves on to the next platform.
            val provider = findProvider(configuration.platformConfig.platform)
                ?: throw AdLoadError.PlatformUnsupported(configuration.platformConfig.platform)
            // Running in `GlobalScope` detaches the request from the caller's job; a timeout or
            // cancellation ends the `await`, while the async request itself keeps running.
            GlobalScope.async {
                PlatformRequestTracker.fetchPlatformRequest(placementId, configuration.platformConfig) {
                    block(provider, configuration)
                }
            }.await()
        }
    }

    internal suspend fun requireUnitConfig(placementId: String): AdConfig {
        if (!enabled) {
            throw AdLoadError.NotEnable
        }
        val config = getAdConfig(placementId)

        if (!config.isEnable) {
            throw AdLoadError.NotEnable
        }

        val showCount = adDao().getShowCount(placementId)
        // With a limit of 3, a stored count of 3 throws `ShowLimited(3)`; a limit of 0 rejects
        // every load.
        if (showCount >= config.showLimit) {
            throw AdLoadError.ShowLimited(config.showLimit)
        }
        return config
    }

    /** The placement's config from the ad config server (or its cache); NoConfig when it has none. */
    internal suspend fun getAdConfig(placementId: String): AdConfig =
        adClient?.getAdConfig(placementId) ?: throw AdLoadError.NoConfig

    internal suspend fun <T> usePlatformConfig(
        config: AdConfig,
        errorFactory: (List<Pair<AdPlatformConfig, Throwable>>) -> Throwable = defaultLoadErrorFactory,
        block: suspend (AdPlatformConfig) -> T
    ): T {
        // A null list counts as empty; the sort is stable, so configs with equal priority keep
        // their configured order.
        val platformOrderedList = config.platformConfigs.orEmpty()
            .sortedByDescending { it.priority }
        if (platformOrderedList.isEmpty()) {
            throw AdLoadError.NoConfig
        }
        var result: T? = null
        val exceptions = mutableListOf<Pair<AdPlatformConfig, Throwable>>()
        // Try the platforms from highest to lowest priority until one returns an ad
        for (platformConfig in platformOrderedList) {
            val loadAdWithTimeout: suspend () -> T = {
                try {
                    // The timeout is in milliseconds; a config with 3000 that takes longer yields
                    // `RequestTimeout(3000)`.
                    withTimeout(platformConfig.timeout.toLong()) {
                        block(platformConfig)
                    }
                } catch (e: TimeoutCancellationException) {
                    throw AdLoadError.RequestTimeout(platformConfig.timeout)
                }
            }
            val loadResult = runCatching { loadAdWithTimeout() }
            loadResult.exceptionOrNull()?.let { e ->
                if (e is CancellationException) {
                    throw AdLoadError.Canceled
                }
                exceptions.add(platformConfig to e)
            }
            // A successful null result counts as a miss, and the loop goes on to the next
            // platform.
            result = loadResult.getOrNull()
            AdLogger.log {
                "createAd(${platformConfig.platform}) for ${config.adUnitId}, $config, result: $result"
            }
            if (result != null) {
                break
            }
        }
        // If two platforms throw, `errorFactory` receives both pairs in the order tried; if every
        // platform returns null without throwing, it receives an empty list.
        return result ?: throw errorFactory(exceptions)
    }

    fun findProvider(platform: AdPlatform?): AdProvider? {
        // A null platform matches only providers whose `getPlatform` returns null.
        return providers.firstOrNull { it.getPlatform() == platform }
    }
}

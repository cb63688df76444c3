/*
 * Provides the shared base for ad types: it wires internal listeners into a dispatcher and offers
 * a cache-first loader for ad delegates. On construction, an event collector, a show counter and
 * an auto-load listener are built from the unit id, options and extras, then registered with the
 * dispatcher in init. A subclass calls loadAdDelegate from a coroutine. It first consults the
 * cache, then, unless the options demand cache only, falls back to AdLoadManager and turns every
 * failure into an AdLoadError.
 */
package xyz.fenverio.ad.ads

import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import sdk.ads.core.internal.AdCacheLoader
import sdk.ads.core.internal.AdLoader
import sdk.ads.core.internal.AdReporter
import sdk.ads.core.internal.load.AutoLoadListener
import sdk.ads.core.internal.load.request.AdLoadRequest
import sdk.ads.core.internal.event.AdEventCollector
import sdk.ads.core.internal.show.ShowCounterListener
import sdk.ads.core.common.base.delegate.BaseAdDelegate
import app.ad.api.core.log.AdLogger
import sdk.ads.core.common.listener.AdListenerDispatcher
import sdk.ads.core.common.options.AdConfig2
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

@Keep
abstract class BaseAd<ADOPTION : AdConfig2>(
    var mContext: Context,
    var mAdUnitId: String,
    var mAdOptions: ADOPTION,
    var mEventExtras: Map<String, Any> = emptyMap()
) {

    internal val mInternalAdListenerDispatcher = AdListenerDispatcher()
    /**
     * The delegate is passed as a lambda rather than a value, so getDelegate is reached only when
     * the collector invokes it, not while this abstract class is being constructed.
     */
    internal var mAdEventCollector: AdEventCollector? =
        AdEventCollector(mAdUnitId, mAdOptions.toAdConfig(), mEventExtras) { getDelegate() }
    internal var mKwaiShowCounterListener: ShowCounterListener? = ShowCounterListener(mAdUnitId)
    internal var mAutoLoadListener: AutoLoadListener? =
        AutoLoadListener(mAdUnitId, mContext, mEventExtras, mAdOptions)

    abstract val isLoadCompleted: Boolean

    abstract val isLoadSuccess: Boolean

    abstract val isLoadError: Boolean

    abstract val isLoading: Boolean

    abstract fun destroy()

    abstract fun load(listener: KwaiAdListener? = null)

    abstract fun <T : BaseAdDelegate> getDelegate(): T

    abstract val mAdSource: String?

    init {
        // The `!!` cannot fail here because the property initializers above have just assigned
        // non-null values; the fields stay nullable vars so they can be replaced or cleared later.
        mInternalAdListenerDispatcher.listeners.add(mAdEventCollector!!)
        mInternalAdListenerDispatcher.listeners.add(mKwaiShowCounterListener!!)
        mInternalAdListenerDispatcher.listeners.add(mAutoLoadListener!!)
    }

    /**
     * Subclasses that support loading from a coroutine override this; the default always throws.
     */
    @Throws(IllegalAccessException::class)
    internal open suspend fun loadSync() {
        throw IllegalAccessException("BaseAd $mAdUnitId is not support lodSync")
    }

    internal suspend fun <T : BaseAdDelegate> loadAdDelegate(
        adUnitId: String,
        options: AdConfig2,
        enableReport:Boolean = true
    ): T {
        val request = AdLoader.loadAdConfig(adUnitId)
        if(enableReport){
            AdReporter.report(request)
        }
        // elapsedRealtime is monotonic, so the start time logged on a cache hit is unaffected by
        // wall-clock changes; it is taken after the optional report.
        val startTime = SystemClock.elapsedRealtime()

        // 查看缓存
        val cachedAdDelegate = AdCacheLoader.loadFromCache<T>(adUnitId, options)
        if (cachedAdDelegate != null) {
            AdLogger.log(
                message = CacheHitMessage(adUnitId, startTime)
            )
            return cachedAdDelegate
        }
        // 如果缓存没命中，但是只要缓存的话，那么就直接抛出异常
        if (options.isCacheOnly()) {
            throw AdLoadError.CacheOnlyButNoCache(adUnitId, options)
        }
        // 直接走 load
        val result = runCatching {
            requireNotNull(
                AdLoadManager.loadSync(
                    AdLoadRequest(
                        adUnitId,
                        KwaiAd.getGlobalConfig(),
                        emptyMap(),
                        options
                    )
                )
            )
        }
        // A failed load reaches the caller as an AdLoadError, the only error the ads catch: a null
        // result (rejected by requireNotNull) or any other exception as FetchFailed, and a load
        // task cancelled (AdLoadManager.clearLoadingAds) while this caller still waits as Canceled.
        // The caller's own cancellation is rethrown as it is.
        result.exceptionOrNull()?.let {
            throw when {
                it is AdLoadError || !currentCoroutineContext().isActive -> it
                it is CancellationException -> AdLoadError.Canceled
                else -> AdLoadError.FetchFailed(it.toString())
            }
        }
        // Every failure threw above, so the result is a success here and getOrNull gives the
        // non-null delegate; the cast to T is unchecked, so a mismatched type fails only where the
        // caller uses it.
        return result.getOrNull() as T
    }
}

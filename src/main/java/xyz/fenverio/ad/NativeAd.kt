/*
 * Wraps one native ad unit. load() starts a single coroutine on the main dispatcher that asks the
 * shared loader for a native ad result and stores it in delegateAd. Lifecycle events go out
 * through one ShimAdListener fan-out, which is seeded at construction with event-collection,
 * show-counting and auto-preload listeners; callers add their own listeners through load,
 * setListener or invokeOnAdLoaded. The flags isLoading, isLoadCompleted and hasError track
 * progress, and failed loads retry recursively up to the configured count. The content getters
 * throw until a result exists.
 */
package xyz.fenverio.ad

import app.ad.api.AdOptions
import app.ad.api.ShimAdListener
import app.ad.api.core.log.AdLogger
import app.ad.api.core.result.CachedAdResult
import app.ad.api.core.type.AdType
import app.ad.api.image.AdImage
import app.ad.internal.AdLoadListenerAdapter
import app.ad.internal.ContinuationAdLoadListener
import app.ad.bridge.adapter.NativeAdViewBinder
import android.content.Context
import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.AdLoadListener
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.internal.event.AdEventCollector
import xyz.fenverio.ad.internal.preload.AutoPreloadCallback
import xyz.fenverio.ad.internal.strategy.ShowCounterListener

@Keep
class NativeAd @JvmOverloads constructor(val adUnitId: String, context: Context, val adOptions: AdOptions.NativeAdOptions = AdOptions.NativeAdOptions(), val eventExtras: Map<String, Any> = emptyMap()) : BaseAd {
    /**
     * Only the application context is kept, so the ad never holds an activity context.
     */
    private val context: Context = context.applicationContext
    /**
     * Passed to loadDelegationAd on every attempt, including retries.
     */
    internal var needThrottleLoad: Boolean = true

    /**
     * Set by the first load call; any later load call returns early, so one instance starts
     * loading once (plus its own retries).
     */
    var isLoadCalled: Boolean = false
    override var hasError: Boolean = false
    override var isLoadCompleted: Boolean = false
    override var isLoading: Boolean = false
    /**
     * Incremented by reloadInternal and compared with the configured retries after each failure.
     */
    var retryTimes = 0


    /**
     * Non-null only after a successful load; isLoaded and every content getter depend on it.
     */
    var delegateAd: CachedAdResult? = null

    override fun isLoaded(): Boolean {
        return delegateAd != null
    }

    override fun getAdSource(): String? {
        return (requireMediationNativeAd() as NativeAdViewBinder).adSource
    }

    @Keep
    fun getHeadline(): String? {
        return requireMediationNativeAd().headline
    }

    @Keep
    fun getAdvertiser(): String? {
        return requireMediationNativeAd().advertiser
    }

    @Keep
    fun getBody(): String? {
        return requireMediationNativeAd().body
    }

    @Keep
    fun getCallToAction(): String? {
        return requireMediationNativeAd().callToAction
    }

    @Keep
    fun getIcon(): AdImage? {
        return requireMediationNativeAd().icon
    }

    @Keep
    fun getSocialContext(): String? {
        return requireMediationNativeAd().socialContext
    }

    @Keep
    fun getAspectRatio(): Float? {
        return requireMediationNativeAd().aspectRatio
    }

    @Keep
    private fun getAdChoicesInfo(): Any? {
        return requireMediationNativeAd().adChoicesInfo
    }

    @Keep
    private fun getImages(): List<Any>? {
        return requireMediationNativeAd().images
    }


    /**
     * The require check throws IllegalArgumentException while nothing is loaded, so every getter
     * fails before a successful load instead of returning null.
     */
    internal fun requireMediationNativeAd(): CachedAdResult {
        require(isLoaded()) { "广告暂未加载成功" }
        return requireNotNull(delegateAd) { "ad is not loaded! $adUnitId" }
    }

    internal val shimAdListener: ShimAdListener = ShimAdListener()

    init {
        // The supplier reads delegateAd when the collector calls it, and throws if that happens
        // before a load has succeeded.
        shimAdListener.listeners.addAll(listOf<AdListener>(AdEventCollector(adUnitId, AdType.NativeAd, eventExtras) {
            delegateAd!!
        }, ShowCounterListener(adUnitId)))
        shimAdListener.listeners.add(AutoPreloadCallback(adUnitId, this.context, eventExtras, adOptions))
    }

    @Keep
    override fun destroy() {
        // Destroys the underlying native ad only if one was loaded, then drops every listener so
        // no further callbacks are delivered.
        delegateAd?.let {
            (it as NativeAdViewBinder).nativeAd.destroy()
        }
        shimAdListener.listeners.clear()
    }

    suspend fun loadInternal() {
        isLoading = true
        // onLoadStart fires before the request, so listeners that load() registered before
        // launching already receive it.
        shimAdListener.onLoadStart()
        val startTime = System.currentTimeMillis()
        try {
            KwaiAd.loadDelegationAd(adUnitId, adOptions, needThrottleLoad) { provider, configuration ->
                provider.createAndLoadNativeAd(context, configuration.platformConfig, adOptions)
            }.also {
                delegateAd = it
                (it as NativeAdViewBinder).listener.listeners.add(shimAdListener)
                shimAdListener.onLoaded()
            }
        } catch (error: AdLoadError) {
            shimAdListener.onError(error)
            hasError = true
            // Measures this attempt only, because each recursive call sets its own startTime.
            val reloadTime = System.currentTimeMillis() - startTime
            // A timeout, or an attempt lasting 30 s or more, ends loading without a retry; the ad
            // is marked completed with hasError true.
            if (error is AdLoadError.RequestTimeout
                || reloadTime >= 30000
            ) {
                isLoading = false
                isLoadCompleted = true
                return
            }
            // retry count is read before the config is fetched
            val currentRetryTimes = retryTimes
            val adConfig = KwaiAd.getAdConfig(adUnitId)
            // With retries set to 2, failures at retryTimes 0 and 1 trigger a retry, and the third
            // failure stops because 2 is not below 2.
            if (currentRetryTimes < adConfig.retries) {
                AdLogger.log {
                    "$adUnitId : ${hashCode()},广告加载失败，请求时长$reloadTime ,错误类型:${error.message},第${retryTimes + 1}次重试 "
                }
                // Reruns the whole load inside this coroutine; after it returns, the flags below
                // are set again for this frame.
                reloadInternal()
            }
        }
        // Reached on success, after a retry chain returns, or when retries are exhausted; in the
        // last case hasError stays true.
        isLoading = false
        isLoadCompleted = true
    }

    suspend fun reloadInternal() {
        // Resets the completion and error flags so the nested attempt starts from an in-progress
        // state.
        retryTimes++
        isLoadCompleted = false
        hasError = false
        loadInternal()
    }

    @Keep
    fun load(listener: AdLoadListener?) {
        if (isLoadCalled) {
            return
        }
        isLoadCalled = true
        listener?.let {
            shimAdListener.listeners.add(AdLoadListenerAdapter(it))
        }
        // The coroutine runs in GlobalScope, so no caller lifecycle cancels the load.
        GlobalScope.launch(Dispatchers.Main) {
            loadInternal()
        }
    }

    @Keep
    fun load(){
        // The cast selects the nullable-listener overload rather than the lambda one.
        load(null as AdLoadListener?)
    }

    fun load(listener: (Result<NativeAd>) -> Unit) {
        load(ContinuationAdLoadListener(listener, this))
    }

    fun invokeOnAdLoaded(listener: (Result<NativeAd>) -> Unit) {
        invokeOnAdLoaded(ContinuationAdLoadListener(listener, this))
    }

    fun invokeOnAdLoaded(listener: AdLoadListener) {
        // A finished load replays its stored outcome at once; otherwise the listener waits for the
        // next load event.
        if (isLoadCompleted) {
            if (hasError) {
                listener.onError(AdLoadError.FetchFailed("这是一个已经加载失败的广告：$this"))
            } else {
                listener.onLoaded()
            }
            return
        }
        // one-shot listener that unregisters itself after the first callback
        val onceListener = object : AdLoadListener {
            override fun onError(error: AdLoadError) {
                shimAdListener.listeners.remove(AdLoadListenerAdapter(this))
                listener.onError(error)
            }

            override fun onLoaded() {
                shimAdListener.listeners.remove(AdLoadListenerAdapter(this))
                listener.onLoaded()
            }
        }
        shimAdListener.listeners.add(AdLoadListenerAdapter(onceListener))
    }

    fun setListener(listener: AdLoadListener?) {
        // A null listener is ignored; any other stays registered for every later event until
        // destroy clears the list.
        listener ?: return
        shimAdListener.listeners.add(AdLoadListenerAdapter(listener))
    }

    fun setListener(listener: (Result<NativeAd>) -> Unit) {
        // Unlike invokeOnAdLoaded, this listener is not removed after its first callback and gets
        // no replay of a load that already finished.
        shimAdListener.listeners.add(AdLoadListenerAdapter(ContinuationAdLoadListener(listener, this)))
    }
}

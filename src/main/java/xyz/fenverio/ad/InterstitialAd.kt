/*
 * Wraps one interstitial ad that a delegation loader creates through an ad provider, and exposes
 * load, show and lifecycle state to callers. Every listener (event collector, show counter,
 * auto-preload callback, caller listeners) sits in one ShimAdListener, which fans out load start,
 * loaded and error events and, after loading, the delegate's own callbacks. Loading runs once per
 * instance in a coroutine on the main dispatcher tied to `job`, which destroy cancels.
 */
package xyz.fenverio.ad

import android.content.Context
import androidx.annotation.Keep
import app.ad.api.AdOptions
import app.ad.api.ShimAdListener
import app.ad.api.core.result.InterstitialAdResult
import app.ad.api.core.type.AdType
import app.ad.bridge.adapter.NativeAdInfo
import app.ad.internal.AdLoadListenerAdapter
import app.ad.internal.ContinuationAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.AdLoadListener
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.internal.event.AdEventCollector
import xyz.fenverio.ad.internal.preload.AutoPreloadCallback
import xyz.fenverio.ad.internal.strategy.ShowCounterListener

@Keep
class InterstitialAd @JvmOverloads constructor(
    context: Context,
    private val adUnitId: String,

    private val options: AdOptions.InterstitialAdOptions = AdOptions.InterstitialAdOptions(),

    customData: Map<String, Any> = emptyMap()
) : BaseAd {
    /**
     * Only the application context is kept, so the ad never holds the caller's Activity.
     */
    private val context = context.applicationContext

    private val shimAdListener = ShimAdListener()
    private var delegateInterstitialAd: InterstitialAdResult? = null
    private var isLoadCalled: Boolean = false
    private val job = Job()

    override var isLoading: Boolean = false
        private set
    override var hasError: Boolean = false
        private set
    override var isLoadCompleted = false
        private set

    init {
        // The collector reads the delegate through a lambda because it stays null until
        // loadAdInternal assigns it.
        shimAdListener.listeners.addAll(
            listOf(
                AdEventCollector(
                    adUnitId,
                    AdType.InterstitialAd,
                    customData
                ) { delegateInterstitialAd!! },
                ShowCounterListener(adUnitId),
            )
        )
        shimAdListener.listeners.add(AutoPreloadCallback(adUnitId, this.context, customData))
    }

    /**
     * Returns immediately; listeners are cleared only after the load coroutine has been cancelled
     * and joined.
     */
    override fun destroy() {
        GlobalScope.launch {
            job.cancelAndJoin()
            shimAdListener.listeners.clear()
        }
    }

    @Keep
    override fun isLoaded(): Boolean {
        return delegateInterstitialAd != null
    }

    /**
     * Wraps the callback in a listener and goes through the same one-shot loadAd path.
     */
    fun loadAd(l: (Result<InterstitialAd>) -> Unit) {
        loadAd(ContinuationAdLoadListener(l, this))
    }

    /**
     * Only AdLoadError is caught; any other exception propagates and leaves isLoading true and
     * isLoadCompleted false.
     */
    suspend fun loadAdInternal() {
        isLoading = true
        shimAdListener.onLoadStart()
        try {
            val interstitialAd = KwaiAd.loadDelegationAd(
                adUnitId, options,
            ) { adProvider, adConfig ->
                adProvider.createAndLoadInterstitialAd(context, adConfig.platformConfig)
            }
            delegateInterstitialAd = interstitialAd
            (interstitialAd as NativeAdInfo).listener.listeners.add(shimAdListener)
            // The delegate is assigned first, so isLoaded() is already true and the collector's
            // lambda is non-null when listeners hear onLoaded.
            shimAdListener.onLoaded()
        } catch (ex: AdLoadError) {
            shimAdListener.onError(ex)
            hasError = true
        }
        isLoadCompleted = true
        isLoading = false
    }

    fun setAdListener(listener: AdListener) {
        shimAdListener.listeners.add(listener)
    }

    @Keep
    fun show() {
        // Before a successful load, show does nothing.
        if (!isLoaded()) return
        delegateInterstitialAd?.let { (it as NativeAdInfo).nativeAd.show() }
    }

    @Keep
    @JvmOverloads
    fun loadAd(listener: AdLoadListener? = null) {
        // A second call, even after an error, returns without loading or registering its listener.
        if (isLoadCalled) return
        isLoadCalled = true
        if (listener != null) {
            shimAdListener.listeners.add(AdLoadListenerAdapter(listener))
        }
        // Adding `job` to the context lets destroy cancel this load.
        GlobalScope.launch(Dispatchers.Main + job) {
            loadAdInternal()
        }
    }


    override fun getAdSource(): String? {
        return delegateInterstitialAd?.adSource
    }
}

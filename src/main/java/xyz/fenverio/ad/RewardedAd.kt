/*
 * Wraps one rewarded ad unit: a one-shot load runs on the main thread, obtains a delegate from
 * loadDelegationAd and reports start, success or failure through a fan-out listener that also
 * feeds analytics and show counting. Showing hands the delegate's rewarded ad an adapter around a
 * broadcaster of RewardedAdCallback, which also holds an auto-preload callback. A metadata
 * listener set before loading is held and attached once the delegate exists. destroy cancels the
 * load job, waits for it, then empties both listener sets.
 */
package xyz.fenverio.ad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import app.ad.api.AdShowError
import app.ad.api.ShimAdListener
import app.ad.api.core.result.RewardedAdDelegate
import app.ad.api.core.type.AdType
import app.ad.api.AdOptions.RewardedAdOptions
import app.ad.bridge.adapter.RewardedAdInfo
import app.ad.bridge.adapter.RewardedAdListenerAdapter
import app.ad.internal.AdLoadListenerAdapter
import app.ad.internal.ContinuationAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.AdLoadListener
import xyz.fenverio.ad.core.RewardItem
import xyz.fenverio.ad.core.RewardedAdCallback
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.internal.event.AdEventCollector
import xyz.fenverio.ad.internal.preload.AutoPreloadCallback
import xyz.fenverio.ad.internal.strategy.ShowCounterListener

@Keep
class RewardedAd @JvmOverloads internal constructor(
    internal val context: Context,
    internal val adUnitId: String,
    internal val adOptions: RewardedAdOptions = RewardedAdOptions(),
    paramsForAnalytic: Map<String, Any> = emptyMap(),
) : BaseAd {

    /**
     * Parent of the load coroutine, so destroy can cancel a load still in flight and wait for it
     * to end.
     */
    private val job = SupervisorJob()
    /**
     * Assigned only when loadDelegationAd returns without throwing, so code that reads it checks
     * isLoaded first.
     */
    private lateinit var delegate: RewardedAdDelegate
    /**
     * Makes load one-shot: any later call, even after an error, returns at once and its listener
     * is never added.
     */
    private var isLoadCalled = false
    private val shimRewardedAdCallback = RewardedAdCallbackBroadcaster()
    /**
     * The collector gets a lambda rather than the value because delegate is unassigned at
     * construction and is read only when an event needs it.
     */
    private val shimAdListener = ShimAdListener().apply {
        listeners.addAll(
            listOf(
                AdEventCollector(adUnitId, AdType.RewardedAd, paramsForAnalytic) { delegate },
                ShowCounterListener(adUnitId),
            )
        )
    }
    private var pendingAdMetadataChangedListener: OnAdMetadataChangedListener? = null

    /**
     * Show events go to the same kinds of listeners, plus AutoPreloadCallback, which is given the
     * application context rather than the caller's context.
     */
    init {
        shimRewardedAdCallback.callbacks.addAll(
            listOf(
                AdEventCollector(adUnitId, AdType.RewardedAd, paramsForAnalytic) { delegate },
                ShowCounterListener(adUnitId),
                AutoPreloadCallback(adUnitId, context.applicationContext, paramsForAnalytic, adOptions)
            )
        )
    }

    override fun getAdSource(): String? = delegate.adSource

    /**
     * Returns the metadata of the loaded ad. Always returns an empty [Bundle]
     * before the ad is loaded.
     */
    @get:Keep
    val adMetadata: Bundle
        get() = if (isLoaded()) (delegate as RewardedAdInfo).rewardedAd.adMetadata else Bundle.EMPTY


    fun interface OnAdMetadataChangedListener {
        fun onChanged()
    }

    /**
     * Loaded means the delegate was assigned. That only happens when the load succeeds, so
     * after a load error this stays false.
     */
    @Keep
    override fun isLoaded(): Boolean = this::delegate.isInitialized

    override var hasError: Boolean = false

    override var isLoadCompleted: Boolean = false

    override var isLoading = false


    fun setAdListener(listener: AdListener) {
        shimAdListener.listeners.add(listener)
    }

    @Keep
    @JvmOverloads
    fun load(listener: AdLoadListener? = null) {
        if (isLoadCalled) return
        isLoadCalled = true
        listener?.let { shimAdListener.listeners.add(AdLoadListenerAdapter(it)) }
        // Adding job to the context makes the coroutine its child, which is what lets destroy
        // cancel it.
        GlobalScope.launch(Dispatchers.Main + job) {
            loadInternal()
        }
    }

    /**
     * Adapts a result callback by wrapping it in ContinuationAdLoadListener together with this ad.
     */
    fun load(callback: (Result<RewardedAd>) -> Unit) {
        load(ContinuationAdLoadListener(callback, this))
    }

    private suspend fun loadInternal() {
        isLoading = true
        shimAdListener.onLoadStart()
        try {
            delegate = KwaiAd.loadDelegationAd(adUnitId, adOptions) { adProvider, adConfig ->
                adProvider.createAndLoadRewardedAd(context, adConfig.platformConfig)
            }
            // Attached before onLoaded, so a listener set before loading is already in place when
            // load listeners run.
            pendingAdMetadataChangedListener?.let {
                (delegate as RewardedAdInfo).setAdMetadataChangedListener(it::onChanged)
            }
            shimAdListener.onLoaded()
        } catch (e: AdLoadError) {
            shimAdListener.onError(e)
            hasError = true
        }
        // Reached on both the success and the AdLoadError path, so isLoadCompleted alone does not
        // say which one happened.
        isLoading = false
        isLoadCompleted = true
    }

    fun addRewardAdCallback(callback: RewardedAdCallback) {
        shimRewardedAdCallback.callbacks.add(callback)
    }

    fun removeRewardAdCallback(callback: RewardedAdCallback) {
        shimRewardedAdCallback.callbacks.remove(callback)
    }

    /**
     * Sets an [OnAdMetadataChangedListener] for the ad. Before the ad is loaded the
     * listener is kept and attached once loading succeeds.
     *
     * @param listener an [OnAdMetadataChangedListener] to set on the ad or `null`.
     */
    @Keep
    fun setOnAdMetadataChangedListener(listener: OnAdMetadataChangedListener?) {
        if (isLoaded()) {
            // After loading, null detaches the delegate's listener; before loading, null simply
            // clears the pending one.
            if (listener == null) {
                (delegate as RewardedAdInfo).setAdMetadataChangedListener(null)
            } else {
                (delegate as RewardedAdInfo).setAdMetadataChangedListener(listener::onChanged)
            }
        } else {
            pendingAdMetadataChangedListener = listener
        }
    }

    @Keep
    @JvmOverloads
    fun show(activity: Activity, callback: RewardedAdCallback? = null) {
        // The callback is added even when showing then fails, so it stays registered for later
        // shows; the set keeps one copy if it is passed again.
        callback?.let { shimRewardedAdCallback.callbacks.add(it) }
        if (!isLoaded()) {
            // NotReady goes to every registered callback, including the analytics and counter
            // callbacks.
            shimRewardedAdCallback.onRewardedAdFailedToShow(AdShowError.NotReady)
            return
        }
        (delegate as RewardedAdInfo).rewardedAd.show(activity, RewardedAdListenerAdapter(shimRewardedAdCallback))
    }

    override fun destroy() {
        // Launched without job, so cancelAndJoin cancels only the load and this coroutine goes on
        // to clear the listeners.
        GlobalScope.launch(Dispatchers.Main) {
            // Wait until the load job has finished cancelling before dropping the listeners.
            job.cancelAndJoin()
            shimAdListener.listeners.clear()
            shimRewardedAdCallback.callbacks.clear()
        }
    }

    private class RewardedAdCallbackBroadcaster : RewardedAdCallback {
        /**
         * Being a set, each callback hears an event once; mutableSetOf keeps insertion order, so
         * callbacks fire in the order they were added.
         */
        val callbacks: MutableSet<RewardedAdCallback> = mutableSetOf()

        override fun onRewardedAdClosed() {
            callbacks.forEach { it.onRewardedAdClosed() }
        }

        override fun onRewardedAdFailedToShow(e: AdShowError) {
            callbacks.forEach { it.onRewardedAdFailedToShow(e) }
        }

        override fun onRewardedAdOpened() {
            callbacks.forEach { it.onRewardedAdOpened() }
        }

        override fun onUserEarnedReward(item: RewardItem) {
            callbacks.forEach { it.onUserEarnedReward(item) }
        }
    }
}

/*
 * Loads one ad for a placement and exposes it behind the BaseAd interface; the kind of ad (banner,
 * rewarded, interstitial or native) is chosen at run time from that placement's platform config.
 * loadAd starts a Main-thread coroutine that fetches the config, builds the matching ad and
 * suspends until an adapter listener completes a deferred signal from the ad's onLoaded or
 * onError. The load result and later ad events go to every registered UnifiedAdListener through a
 * composite. destroy cancels the shared parent Job, which aborts any pending signal, then destroys
 * the loaded ad and drops the listeners.
 */
package xyz.fenverio.ad

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.AdLoadListener
import app.ad.api.AdOptions
import app.ad.api.AdShowError
import xyz.fenverio.ad.core.RewardItem
import xyz.fenverio.ad.core.RewardedAdCallback
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig
import app.ad.api.core.log.AdLogger
import app.ad.api.core.type.AdType
import ad.event.report.AdRequest
import ad.event.report.KanasReporter

/**
 * Each instance loads once: loadAd ignores every call after the first, so reloading needs a new
 * UnifiedAd.
 */
class UnifiedAd(
    context: Context,
    private val placementId: String,
    private val options: AdOptionsBundle = AdOptionsBundle(),
    private val extras: Map<String, Any> = emptyMap()
) : BaseAd {

    /**
     * Holds the application context rather than the caller's, so a load that is still running does
     * not keep a passed-in Activity reachable.
     */
    private val context = context.applicationContext

    private val listeners = CompositeAdListener()

    /**
     * A bare Job, not a scope: it is only the parent of each adapter's load signal, so cancelling
     * it cancels any load still waiting.
     */
    private val scope = Job()
    /**
     * Set only after a successful load; getAdSource() throws before that.
     */
    private lateinit var _ad: BaseAd
    private var loadCompleted = false
    private var loading = false
    /**
     * Becomes true only after the onLoadFailed listeners have run, so it still reads false inside
     * that callback.
     */
    override var hasError = false
        private set
    /**
     * Set on the caller's thread before the coroutine starts, so a second loadAd call returns at
     * once even while the first load is still pending.
     */
    private var loadStarted = false

    /**
     * Runs on Main like the load coroutine. Cancelling scope cancels a pending load signal, so
     * awaitLoad throws and loadTypedAd destroys the half-built ad. The isInitialized check covers
     * the case where no load ever succeeded.
     */
    override fun destroy() {
        GlobalScope.launch(Dispatchers.Main) {
            // 取消未完成的加载并等待结束
            scope.cancelAndJoin()
            if (::_ad.isInitialized) {
                _ad.destroy()
            }
            // clean listeners
            listeners.listeners.clear()
        }
    }

    override fun getAdSource(): String? = _ad.getAdSource()

    override val isLoadCompleted: Boolean get() = loadCompleted

    /**
     * Returns false before a successful load instead of throwing, unlike getAdSource.
     */
    override fun isLoaded(): Boolean = ::_ad.isInitialized && _ad.isLoaded()

    override val isLoading: Boolean get() = loading

    private suspend fun loadAdInternal(placementId: String): Pair<AdType, BaseAd> {
        val startTime = SystemClock.elapsedRealtime()
        // Elapsed time uses the monotonic clock, so wall-clock changes do not skew it; for
        // example, a start at 1000 ms and a failure at 1350 ms report 350.
        val reportLoadFailure = { e: AdLoadError ->
            val slotId = placementId
            val innerExtras = extras
            val ctTime = SystemClock.elapsedRealtime() - startTime
            AdLogger.error("$slotId $ctTime", e)
            KanasReporter.report(
                AdRequest(null, slotId, innerExtras, ctTime, e)
            )
        }

        // A config lookup failure is reported and rethrown, so loadAd can still deliver it to
        // listeners through onLoadFailed.
        val adConfig = try {
            KwaiAd.getAdConfig(placementId)
        } catch (e: AdLoadError) {
            reportLoadFailure(e)
            throw e
        }

        return try {
            KwaiAd.usePlatformConfig(adConfig) { platformConfig ->
                loadTypedAd(platformConfig)
            }
        } catch (e: AdLoadError.NoConfig) {
            reportLoadFailure(e)
            throw e
        }
    }

    private suspend fun loadTypedAd(platformConfig: AdPlatformConfig): Pair<AdType, BaseAd> {
        // Each load gets a fresh adapter, and with it a fresh signal whose parent is scope.
        val adListener = AdListenerAdapter(listeners)
        val type = platformConfig.adType

        // A null adType, or any other value, falls to the else branch and throws InternalError
        // before any ad is built.
        val ad = when (type) {
            // Banners are configured with the native options type.
            AdType.BannerAd -> AdView(context).also {
                it.setAdListener(adListener)
                it.load(
                    placementId,
                    options.with(AdOptions.NativeAdOptions::class) as AdOptions.NativeAdOptions,
                    extras
                )
            }
            AdType.RewardedAd -> RewardedAd(
                context,
                placementId,
                options.with(AdOptions.RewardedAdOptions::class) as AdOptions.RewardedAdOptions,
                extras
            ).also { rewardedAd ->
                rewardedAd.addRewardAdCallback(adListener)
                rewardedAd.setAdListener(adListener)
                rewardedAd.load()
            }
            // Interstitials are the one branch that is not given extras.
            AdType.InterstitialAd -> InterstitialAd(
                context,
                placementId,
                options.with(AdOptions.InterstitialAdOptions::class) as AdOptions.InterstitialAdOptions
            ).also {
                it.setAdListener(adListener)
                it.loadAd()
            }
            AdType.NativeAd -> NativeAd(
                placementId,
                context,
                options.with(AdOptions.NativeAdOptions::class) as AdOptions.NativeAdOptions,
                extras
            ).also {
                it.load(adListener)
            }
            else -> throw AdLoadError.InternalError(
                platformConfig.platform,
                "无此 adType : " + platformConfig.adType
            )
        }
        // Any failure of the wait destroys the ad before the exception is rethrown, including the
        // cancellation that destroy triggers.
        try {
            adListener.awaitLoad()
        } catch (e: Exception) {
            ad.destroy()
            throw e
        }
        // Only the four known types get here; any other threw above.
        return type!! to ad
    }

    /**
     * The listener is registered only on the first call; a listener passed on a later call is
     * dropped.
     */
    fun loadAd(listener: UnifiedAdListener?) {
        if (loadStarted) {
            return
        }
        loadStarted = true
        listener?.run {
            listeners.listeners.add(this)
        }

        GlobalScope.launch(Dispatchers.Main) {
            loading = true
            try {
                val tmp = loadAdInternal(placementId)
                // _ad is assigned before onAdLoaded, so listeners can call isLoaded and
                // getAdSource from inside that callback.
                _ad = tmp.second
                listeners.onAdLoaded(
                    this@UnifiedAd,
                    tmp.second,
                    tmp.first
                )
            } catch (e: AdLoadError) {
                listeners.onLoadFailed(e)
                hasError = true
            }
            // Reached after a success or an AdLoadError, so isLoadCompleted reads false while
            // listener callbacks are running.
            loading = false
            loadCompleted = true
        }
    }

    /**
     * Turns the concrete ad's callbacks into UnifiedAdListener calls, and turns the load outcome
     * into the signal that loadTypedAd awaits.
     */
    private inner class AdListenerAdapter(private val listener: UnifiedAdListener) :
        AdListener(),
        AdLoadListener,
        RewardedAdCallback {

        private val loadSignal = CompletableDeferred<Unit>(parent = scope)

        suspend fun awaitLoad() {
            loadSignal.await()
        }

        /**
         * A click is forwarded as getContextObject, since UnifiedAdListener has no click callback.
         */
        override fun onAdClicked() {
            listener.getContextObject()
        }

        override fun onAdClosed() {
            listener.onAdClosed2()
        }

        override fun onAdImpression() {
            listener.onAdImpression2()
        }

        override fun onAdOpened() {
            listener.onAdOpened2()
        }

        override fun onError(e: AdLoadError) {
            // 这里不需要回调给用户 loadFailed，因为 await 处抛出异常外层会处理
            loadSignal.completeExceptionally(e)
        }

        /**
         * Completing twice has no effect: a later onLoaded or onError returns false, so awaitLoad
         * resumes exactly once with the first outcome.
         */
        override fun onLoaded() {
            loadSignal.complete(Unit)
        }

        /**
         * A rewarded close and a plain close both arrive as onAdClosed2.
         */
        override fun onRewardedAdClosed() {
            listener.onAdClosed2()
        }

        override fun onRewardedAdFailedToShow(e: AdShowError) {
            listener.onRewardedAdFailedToShow(e)
        }

        /**
         * The RewardItem is not passed on; listeners learn only that a reward was earned.
         */
        override fun onUserEarnedReward(item: RewardItem) {
            listener.onRewardEarned()
        }
    }

    /**
     * Fans each callback out to every registered listener, in registration order.
     */
    private class CompositeAdListener : UnifiedAdListener {

        /**
         * As a set, it holds the same listener instance only once, however many times it is added.
         */
        val listeners = mutableSetOf<UnifiedAdListener>()

        override fun onAdLoaded(ad: UnifiedAd, baseAd: BaseAd, type: AdType) {
            listeners.forEach { it.onAdLoaded(ad, baseAd, type) }
        }

        override fun onBannerLoaded(ad: UnifiedAd, adView: AdView) {
            listeners.forEach { it.onBannerLoaded(ad, adView) }
        }

        override fun onInterstitialLoaded(ad: UnifiedAd, interstitialAd: InterstitialAd) {
            listeners.forEach { it.onInterstitialLoaded(ad, interstitialAd) }
        }

        override fun onNativeLoaded(ad: UnifiedAd, nativeAd: NativeAd) {
            listeners.forEach { it.onNativeLoaded(ad, nativeAd) }
        }

        override fun onRewardedLoaded(ad: UnifiedAd, rewardedAd: RewardedAd) {
            listeners.forEach { it.onRewardedLoaded(ad, rewardedAd) }
        }

        /**
         * 激励类广告发放奖励回调
         */
        override fun onRewardEarned() {
            listeners.forEach { it.onRewardEarned() }
        }

        override fun onLoadFailed(e: AdLoadError) {
            listeners.forEach { it.onLoadFailed(e) }
        }

        override fun onAdOpened2() {
            listeners.forEach { it.onAdOpened2() }
        }

        override fun onAdClosed2() {
            listeners.forEach { it.onAdClosed2() }
        }

        override fun onAdImpression2() {
            listeners.forEach { it.onAdImpression2() }
        }

        override fun onRewardedAdFailedToShow(e: AdShowError) {
            listeners.forEach { it.onRewardedAdFailedToShow(e) }
        }

        override fun getContextObject() {
            listeners.forEach { it.getContextObject() }
        }
    }

    interface UnifiedAdListener {

        /**
         * Dispatches by the ad's runtime class and ignores type. An override replaces this
         * dispatch, so the typed callbacks then fire only if the override calls them itself.
         */
        fun onAdLoaded(ad: UnifiedAd, baseAd: BaseAd, type: AdType) {
            when (baseAd) {
                is AdView -> onBannerLoaded(ad, baseAd)
                is InterstitialAd -> onInterstitialLoaded(ad, baseAd)
                is NativeAd -> onNativeLoaded(ad, baseAd)
                is RewardedAd -> onRewardedLoaded(ad, baseAd)
            }
        }

        fun onBannerLoaded(ad: UnifiedAd, adView: AdView)

        fun onInterstitialLoaded(ad: UnifiedAd, interstitialAd: InterstitialAd)

        fun onNativeLoaded(ad: UnifiedAd, nativeAd: NativeAd)

        fun onRewardedLoaded(ad: UnifiedAd, rewardedAd: RewardedAd)

        fun onRewardEarned()

        fun onLoadFailed(e: AdLoadError)

        fun onAdOpened2()

        fun onAdClosed2()

        fun onAdImpression2()

        fun onRewardedAdFailedToShow(e: AdShowError)

        fun getContextObject()
    }

    /**
     * Gives every callback a no-op body, so a subclass overrides only what it needs while
     * onAdLoaded keeps its dispatch by runtime class.
     */
    abstract class DefaultUnifiedAdListener : UnifiedAdListener {

        override fun onBannerLoaded(ad: UnifiedAd, adView: AdView) {}

        override fun onInterstitialLoaded(ad: UnifiedAd, interstitialAd: InterstitialAd) {}

        override fun onNativeLoaded(ad: UnifiedAd, nativeAd: NativeAd) {}

        override fun onRewardedLoaded(ad: UnifiedAd, rewardedAd: RewardedAd) {}

        override fun onRewardEarned() {}

        override fun onLoadFailed(e: AdLoadError) {}

        override fun onAdOpened2() {}

        override fun onAdClosed2() {}

        override fun onAdImpression2() {}

        override fun onRewardedAdFailedToShow(e: AdShowError) {}

        override fun getContextObject() {}
    }
}

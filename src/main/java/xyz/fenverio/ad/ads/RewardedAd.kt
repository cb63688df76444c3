/*
 * A rewarded ad that loads once through loadAdDelegate, then shows through the delegate it
 * received, with callbacks routed through mInternalAdListenerDispatcher. load starts loadInternal
 * on the main dispatcher under a private Job. loadInternal either assigns delegateBase or catches
 * an AdLoadError, tells the listeners and updates the state flags. isLoadSuccess only reports
 * whether delegateBase has been assigned, so adMetadata, setOnAdMetadataChangedListener and show
 * all branch on it. destroy cancels that Job and then clears the listeners.
 */
package xyz.fenverio.ad.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import sdk.ad.core.runtime.AdCoroutineScopes
import sdk.ad.core.runtime.load.request.AdLoadRequest
import sdk.ad.core.base.engine.delegate.BaseAdDelegate
import sdk.ad.core.base.engine.delegate.RewardedAd2
import app.ad.api.core.log.AdLogger
import sdk.ad.core.base.listener.error.ShowErrorCode
import sdk.ad.core.base.options.AdConfig2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

@Keep
class RewardedAd @JvmOverloads constructor(
    context: Context,
    adUnitId: String,
    options: AdConfig2.AdOptions = AdConfig2.AdOptions(), extras: Map<String, Any> = emptyMap(),
) : BaseAd<AdConfig2.AdOptions>(context.applicationContext, adUnitId, options, extras) {

    private lateinit var delegateBase: RewardedAd2

    // Cancelled on destroy so that a running load stops
    private val job = Job()

    /**
     * Cancel and join run inside a launched coroutine, so destroy returns at once and the
     * listeners are cleared only after a running load has unwound.
     */
    override fun destroy() {
        AdCoroutineScopes.scope.launch {
            job.cancel()
            job.join()
            mInternalAdListenerDispatcher.listeners.clear()
        }
    }

    private var isLoadCalled = false

    @Keep
    override fun load(listener: KwaiAdListener?) {
        // Later calls, even after a failed load, return here, so an instance loads at most once
        // and a listener passed to a later call is not added.
        if (isLoadCalled) return
        isLoadCalled = true
        listener?.let {
            mInternalAdListenerDispatcher.listeners += it
        }
        // Making job the parent ties the load to destroy: cancelling it stops loadInternal at its
        // next suspension point.
        AdCoroutineScopes.scope.launch(Dispatchers.Main + job) {
            loadInternal()
        }
    }

    override var isLoading = false
        private set

    override var isLoadCompleted = false
        private set

    override var isLoadError = false
        private set

    override fun <T : BaseAdDelegate> getDelegate(): T {
        @Suppress("UNCHECKED_CAST")
        return delegateBase as T
    }

    override val mAdSource: String
        get() = delegateBase.adSource

    private suspend fun loadInternal() {
        isLoading = true
        withContext(Dispatchers.Main) {
            mInternalAdListenerDispatcher.onLoadStart()
        }
        var adLoadError: AdLoadError? = null
        try {
            // When this throws AdLoadError, delegateBase stays unassigned, so isLoadSuccess
            // remains false.
            delegateBase = loadAdDelegate(mAdUnitId, mAdOptions)
            // Attaches a metadata listener that was set before the delegate existed.
            pendingAdMetadataChangedListener?.let { listener ->
                delegateBase.setMetadataChangedListener(listener::onChanged)
            }
            withContext(Dispatchers.Main) {
                mInternalAdListenerDispatcher.onLoaded()
            }
            AdLogger.log { "$mAdUnitId RewardedAd : loaded success " }
        } catch (e: AdLoadError) {
            adLoadError = e
        }
        try {
            adLoadError?.let { error ->
                try {
                    withContext(Dispatchers.Main) {
                        mInternalAdListenerDispatcher.onError(error)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AdLogger.logError("$mAdUnitId RewardedAd : loaded error ${error.message} ")
                // 如果是Cache only 但是无cache 那么触发一次load
                if (error is AdLoadError.CacheOnlyButNoCache) {
                    //触发一次加载
                    AdLoadManager.loadToCache(
                        AdLoadRequest(
                            mAdUnitId,
                            mContext,
                            mEventExtras,
                            mAdOptions,
                            true
                        )
                    )
                }
                isLoadError = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // After either branch above, the load counts as completed, whether it succeeded or failed.
        isLoading = false
        isLoadCompleted = true
    }

    fun setAdListener(listener: KwaiAdListener) {
        mInternalAdListenerDispatcher.listeners += listener
    }

    /**
     * Reads whether the lateinit delegateBase has been assigned, so it becomes true only after
     * loadAdDelegate returned.
     */
    @get:Keep
    override val isLoadSuccess: Boolean
        get() = ::delegateBase.isInitialized

    private var pendingAdMetadataChangedListener: OnAdMetadataChangedListener? = null

    fun interface OnAdMetadataChangedListener {
        fun onChanged()
    }

    @get:Keep
    val adMetadata: Bundle
        get() = if (isLoadSuccess) delegateBase.adMetadata else Bundle.EMPTY

    /**
     * Before a successful load, the listener is stored and applied in loadInternal. After it, the
     * listener goes straight to the delegate, and null is passed on as null.
     */
    @Keep
    fun setOnAdMetadataChangedListener(listener: OnAdMetadataChangedListener?) {
        if (isLoadSuccess) {
            delegateBase.setMetadataChangedListener(listener?.let { it::onChanged })
        } else {
            pendingAdMetadataChangedListener = listener
        }
    }

    @Keep
    @JvmOverloads
    fun show(activity: Activity, listener: KwaiRewardedAdListener? = null) {
        if (listener != null) {
            // The wrapper forwards only the four rewarded callbacks. Each show call with a
            // listener adds another wrapper, and earlier ones stay registered.
            mInternalAdListenerDispatcher.listeners += object : KwaiAdListener() {
                override fun onRewardedAdOpened() {
                    listener.onRewardedAdOpened()
                }

                override fun onRewardedAdClosed() {
                    listener.onRewardedAdClosed()
                }

                override fun onUserEarnedReward(item: RewardItem) {
                    listener.onUserEarnedReward(item)
                }

                override fun onRewardedAdFailedToShow(error: ShowErrorCode) {
                    listener.onRewardedAdFailedToShow(error)
                }
            }
        }
        // The NotReady failure goes through the dispatcher, so a listener registered just above
        // receives it too.
        if (!isLoadSuccess) {
            mInternalAdListenerDispatcher.onRewardedAdFailedToShow(ShowErrorCode.NotReady)
            return
        }
        delegateBase.show(activity, mInternalAdListenerDispatcher)
    }
}

/*
 * Loads and shows one interstitial ad. load() starts a single coroutine, tied to a private job,
 * that obtains a delegate through loadAdDelegate, attaches the listener dispatcher to it and
 * reports start, success or error on the main thread. The flags isLoading, isLoadCompleted and
 * isLoadError follow that coroutine, while isLoadSuccess and show() depend only on whether a
 * delegate was stored. destroy() cancels the job first and clears listeners afterwards.
 */
package xyz.fenverio.ad.ads

import adsdk.internal.core.engine.ad.delegate.BaseAdDelegate
import adsdk.internal.core.engine.ad.delegate.BaseInterstitialAd
import adsdk.internal.core.engine.ad.log.adLog
import adsdk.internal.core.engine.config.AdConfig2
import adsdk.internal.core.runtime.AdCoroutineScopes
import adsdk.internal.core.runtime.load.request.AdLoadRequest
import android.content.Context
import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

@Keep
class InterstitialAd @JvmOverloads constructor(
    context: Context, adUnitId: String,
    options: AdConfig2.Options = AdConfig2.Options(),
    eventExtras: Map<String, Any> = emptyMap(),
) :
    BaseAd<AdConfig2.Options>(context.applicationContext, adUnitId, options, eventExtras) {

    override var isLoadCompleted: Boolean = false
    override var isLoading = false
    override var isLoadError = false

    private var delegateBaseInterstitialAd: BaseInterstitialAd? = null
    /**
     * Set by the first load() call so that any later call returns at once, without adding its
     * listener or starting another load.
     */
    private var isLoadCalled = false

    @get:Keep
    override val isLoadSuccess: Boolean
        get() = delegateBaseInterstitialAd != null


    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseAdDelegate> getDelegate(): T {
        return delegateBaseInterstitialAd as T
    }

    override val mAdSource: String? get() = delegateBaseInterstitialAd?.sourceTag()

    /**
     * Parent of the load coroutine, so destroy() can cancel an in-flight load without touching the
     * shared AdCoroutineScopes.
     */
    private val job = SupervisorJob()

    @Keep
    override fun load(listener: KwaiAdListener?) {
        if (isLoadCalled.not()) {
            isLoadCalled = true
            listener?.let {
                mInternalAdListenerDispatcher.listeners.add(it)
            }
            AdCoroutineScopes.launch(Dispatchers.Main + job) {
                loadAdInternal()
            }
        } else {
            return
        }
    }

    suspend fun loadAdInternal() {
        isLoading = true
        withContext(Dispatchers.Main) {
            mInternalAdListenerDispatcher.onLoadStart()
        }
        var loadedError: AdLoadError? = null
        try {
            delegateBaseInterstitialAd = loadAdDelegate(
                mAdUnitId,
                mAdOptions
            ) as BaseInterstitialAd


            // The dispatcher is attached before onLoaded fires, so listeners are in place for
            // delegate events right after the loaded callback.
            delegateBaseInterstitialAd?.addAdListeners(mInternalAdListenerDispatcher)

            withContext(Dispatchers.Main) {
                mInternalAdListenerDispatcher.onLoaded()
            }
            adLog { "$mAdUnitId InterstitialAd : loaded success " }
        } catch (e: AdLoadError) {
            loadedError = e
        }
        loadedError?.let { exception ->

            try {
                withContext(Dispatchers.Main) {
                    mInternalAdListenerDispatcher.onError(exception)
                }
                adLog("$mAdUnitId InterstitialAd : loaded error ${exception.message} ")
                // For this error, a separate cache load is queued as an internal request, while
                // this instance still stays in the error state.
                if (exception is AdLoadError.CacheOnlyButNoCache) {
                    AdLoadManager.loadToCache(
                        AdLoadRequest(
                            mAdUnitId, mContext, mEventExtras, mAdOptions,
                            isFromInternal = true
                        )
                    )
                }
                // Set only after onError and logging finish, so if either throws, the exception is
                // printed and isLoadError stays false.
                isLoadError = true
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
        // Reached on success and on failure alike.
        isLoadCompleted = true
        isLoading = false
    }


    fun setAdListener(listener: KwaiAdListener) {
        mInternalAdListenerDispatcher.listeners.add(listener)
    }


    @Keep
    fun show() {
        // Does nothing if no delegate was loaded.
        if (isLoadSuccess) {
            delegateBaseInterstitialAd?.show()
        }
    }

    override fun destroy() {
        AdCoroutineScopes.launch {
            try {
                // Waiting for the load coroutine to finish cancelling keeps it from dispatching to
                // listeners while they are being cleared.
                job.cancelAndJoin()
            } catch (e: Exception) {
                // a failed cancellation does not stop the listeners from being cleared
            }
            mInternalAdListenerDispatcher.listeners.clear()
        }

    }

}

/*
 * Wraps one native ad unit. load starts a single background load that fetches a NativeAd2
 * delegate, reports start, loaded or error to the internal dispatcher on the main thread, and may
 * retry after a failure. loadSync suspends the caller on that same load path through a temporary
 * listener. Once a delegate is present, the getters read ad fields from it. The flags for loading,
 * completion, error and retry count are shared by load, loadInternal and reloadInternal.
 */
package xyz.fenverio.ad.ads

import android.content.Context
import androidx.annotation.Keep
import adlib.core.ads.common.base.delegate.BaseAdDelegate
import adlib.core.ads.common.base.delegate.NativeAd2
import app.ad.api.core.log.AdLogger
import adlib.core.ads.common.media.AdIcon
import adlib.core.ads.common.options.AdConfig2
import adlib.core.ads.internal.AdCoroutineScopes
import adlib.core.ads.internal.config.AdConfigStore
import adlib.core.ads.internal.load.request.AdLoadRequest
import adlib.core.ads.mediation.nativead.MediationNativeAd
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

@Keep
class NativeAd @JvmOverloads constructor(
    unitId: String,
    context: Context,
    options: AdConfig2.AdListener = AdConfig2.AdListener(),
    extras: Map<String, Any> = emptyMap()
) : BaseAd<AdConfig2.AdListener>(
    context.applicationContext,
    unitId,
    options,
    extras
) {
    /**
     * Stays null until a load succeeds, and isLoadSuccess is derived from it.
     */
    private var adDelegate: NativeAd2? = null

    override var isLoading = false
        private set
    override var isLoadCompleted = false
        private set
    override var isLoadError = false
        private set
    /**
     * Goes up by one on each reloadInternal and is compared with the retries count configured for
     * the unit.
     */
    private var retryTimes = 0
    private var needThrottleLoad = true
    private var needRetry = true
    /**
     * Makes load run once per instance, so later load calls return early without registering their
     * listener.
     */
    private var isLoadCalled = false

    /**
     * 广告主名称
     */
    @Keep
    fun getAdvertiser(): String? {
        // Every getter goes through requireMediationNativeAd, so calling any of them before a
        // successful load throws IllegalArgumentException.
        return requireMediationNativeAd().advertiser
    }

    /**
     * @return 缩略图
     */
    @Keep
    fun getIcon(): AdIcon? {
        return requireMediationNativeAd().icon
    }

    /**
     * @return 广告标题
     */
    @Keep
    fun getHeadline(): String? {
        return requireMediationNativeAd().headline
    }

    /**
     * @return 广告文案
     */
    @Keep
    fun getBody(): String? {
        return requireMediationNativeAd().body
    }

    /**
     * @return 行动号召文案
     */
    @Keep
    fun getCallToAction(): String? {
        return requireMediationNativeAd().callToAction
    }

    /**
     * @return 图标提示
     */
    @Keep
    private fun getAdChoicesInfo(): Any? {
        return requireMediationNativeAd().adChoicesInfo
    }

    /**
     * @return 图片数组
     */
    @Keep
    private fun getImages(): List<Any> {
        return requireMediationNativeAd().images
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
    override fun destroy() {
        // The release runs inside a launched coroutine, so the delegate and the listeners may
        // still be in place when destroy returns.
        AdCoroutineScopes.launch {
            adDelegate?.destroy()
            mInternalAdListenerDispatcher.listeners.clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseAdDelegate> getDelegate(): T {
        return adDelegate as T
    }

    /**
     * 同步等待加载结果，期间不自动重试
     */
    @Throws(AdLoadError::class)
    override suspend fun loadSync() {
        // Resumes with this ad. needRetry is cleared so that the first error ends the wait instead
        // of starting automatic retries.
        suspendCancellableCoroutine<Any> { cont ->
            needRetry = false
            // A load that has already finished answers at once. Otherwise the listener joins
            // through setListener, as load ignores the listener of any call after its first.
            if (isLoadCompleted) {
                // isLoadCompleted is set after both success and failure, so isLoadSuccess decides
                // which outcome the caller gets.
                if (isLoadSuccess) cont.resume(this@NativeAd)
                else cont.resumeWithException(AdLoadError.FetchFailed("这是一个已经加载失败的广告：$this"))
                return@suspendCancellableCoroutine
            }
            setListener(object : KwaiAdListener() {
                override fun onLoaded() {
                    // The listener stays registered after the first resume, so later callbacks are
                    // ignored once the continuation is no longer active.
                    if (cont.isActive) {
                        cont.resume(this@NativeAd)
                    }
                }

                override fun onError(error: xyz.fenverio.ad.common.listeners.exception.AdLoadError) {
                    if (cont.isActive) {
                        cont.resumeWithException(error)
                    }
                }
            })
            // If a load is already running, this call does nothing and the listener added above
            // receives that load's result.
            load(null)
        }
    }


    override val isLoadSuccess: Boolean
        get() = adDelegate != null

    override fun load(listener: KwaiAdListener?) {
        if (isLoadCalled) return
        isLoadCalled = true
        listener?.let {
            mInternalAdListenerDispatcher.listeners.add(it)
        }
        AdCoroutineScopes.launch {
            loadInternal()
        }
    }

    suspend fun loadInternal() {
        isLoading = true

        // Listener callbacks are always dispatched on the main thread.
        withContext(Dispatchers.Main) {
            mInternalAdListenerDispatcher.onLoadStart()
        }

        val startTimeMillis = System.currentTimeMillis()
        try {
            (loadAdDelegate(
                mAdUnitId, mAdOptions, needThrottleLoad
            ) as NativeAd2?).also {
                adDelegate = it
                // The delegate's own ad events are forwarded through the internal dispatcher, so
                // listeners added here also hear them.
                if (it != null) {
                    (it as MediationNativeAd).adListeners.listeners.add(mInternalAdListenerDispatcher)
                }
            }
            withContext(Dispatchers.Main) {
                mInternalAdListenerDispatcher.onLoaded()
            }

            AdLogger.log(
                message = {
                    return@log "$mAdUnitId NativeAd : loaded success "
                }
            )
        } catch (e: AdLoadError) {
            try {
                // Measures only the current attempt, because each retry re-enters loadInternal
                // with a fresh start time.
                val deltaTime = System.currentTimeMillis() - startTimeMillis
                withContext(Dispatchers.Main) {
                    mInternalAdListenerDispatcher.onError(e)
                }
                AdLogger.log("$mAdUnitId NativeAd : loaded error ${e.message} cost $deltaTime")
                isLoadError = true
                // 仅用缓存但没有缓存时，加载一份到缓存
                if (e is AdLoadError.CacheOnlyButNoCache) {
                    // Starts a separate load that fills the cache. This instance still reports the
                    // error.
                    AdLoadManager.loadToCache(
                        AdLoadRequest(
                            mAdUnitId, mContext, mEventExtras, mAdOptions, true
                        )
                    )
                }
                // 自动重试
                if (needRetry && !mAdOptions.retryDisabled && e !is AdLoadError.RequestTimeout  // 超时不管

                    && deltaTime < 30 * 1000 // 如果超过30s 就不重试了
                ) {
                    // A unit with no stored config gets 0 retries. With retries = 2: after the
                    // first failure 0 < 2, so it retries; after the second failure 1 < 2, so it
                    // retries again; after the third failure 2 < 2 is false, so it stops. Each
                    // retry fires onLoadStart and onError again.
                    val config = AdConfigStore.get(mAdUnitId)?.retries ?: 0L
                    // 还有剩余的自动重试次数
                    if (retryTimes < config) {
                        AdLogger.log("$mAdUnitId NativeAd : is ${retryTimes + 1} times to retry ")
                        // The retry nests inside this catch block. After it returns, the outer
                        // call still sets isLoading to false and isLoadCompleted to true.
                        reloadInternal()
                    }
                }
            } catch (ex: Exception) {
                // Failures raised while handling the error are only printed, so the completion
                // flags below are still set.
                ex.printStackTrace()
            }
        }

        isLoading = false
        isLoadCompleted = true
    }

    /**
     * 重试时调用，重置加载状态后重新加载
     */
    suspend fun reloadInternal() {
        // The flags are reset so that observers see an active load again until the nested attempt
        // completes.
        retryTimes += 1
        isLoadCompleted = false
        isLoadError = false
        loadInternal()
    }

    /**
     * Throws until a delegate is loaded, like the getters.
     */
    override val mAdSource get() = requireMediationNativeAd().adSource


    internal fun requireMediationNativeAd(): NativeAd2 {
        // Both this check and the fallback below throw IllegalArgumentException, each with its own
        // message.
        require(isLoadSuccess) {
            "广告暂未加载成功"
        }
        return adDelegate ?: throw IllegalArgumentException("ad is not loaded! $mAdUnitId")
    }

    /**
     * Unlike load, this adds a listener at any time and starts no load.
     */
    fun setListener(listener: KwaiAdListener?) {
        listener?.let {
            mInternalAdListenerDispatcher.listeners.add(it)
        }
    }


}

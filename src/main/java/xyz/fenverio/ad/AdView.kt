/*
 * Shows one banner ad inside a layout. A load call records the unit id, registers the event and
 * show-counting listeners, and then starts loadInternal on the main thread under a shared job.
 * loadInternal fetches the ad through a delegated loader and puts the returned ad view in place of
 * any child views. It also routes that view's callbacks to the shim listener, which passes them on
 * to every registered listener, and it updates the loading, error and completion flags. destroy
 * cancels the job, detaches and destroys the ad view, and clears all listeners.
 */
package xyz.fenverio.ad

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import app.ad.sdk.R
import app.ad.api.ShimAdListener
import app.ad.api.AdOptions
import app.ad.sdk.api.size.AdSize
import app.ad.api.core.type.AdType
import app.ad.api.core.result.AdLoadResult
import app.ad.api.core.log.AdLogger
import app.ad.sdk.api.base.log.LogLevel
import app.ad.bridge.AdListenerAdapter
import app.ad.api.core.result.AdmobAdResult
import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.core.view.AdComponentLayout
import xyz.fenverio.ad.internal.event.AdEventCollector
import xyz.fenverio.ad.internal.strategy.ShowCounterListener

@Keep
class AdView : BaseAd, AdComponentLayout {
    override var isLoading: Boolean = false
        private set
    override var hasError: Boolean = false
        private set
    private var rawAd: AdLoadResult? = null
    private lateinit var adUnitId: String

    override fun destroy() {
        GlobalScope.launch(Dispatchers.Main) {
            if (this@AdView::adUnitId.isInitialized) AdLogger.log { adUnitId }
            // Stop any pending load before releasing the ad
            job.cancelAndJoin()

            // Reading the property into a local lets the null check smart-cast it, so the ad can
            // be used as non-null below.
            val ad = rawAd
            if (ad != null) {
                (ad as AdmobAdResult).owner.admobView.setAdListener(null)
                ad.owner.admobView.destroy()
            }

            rawAd = null
            // Dropping the listeners also releases the collector's closure over rawAd.
            shimAdListener.listeners.clear()
        }
    }

    @Keep
    var adSize: AdSize =
        AdSize(0, 0)

    /**
     * The ad counts as loaded only while a result is held. It stays false after a failed load and
     * after destroy.
     */
    override fun isLoaded(): Boolean = rawAd != null

    override fun getAdSource(): String? = rawAd?.adSource

    /**
     * This converts the size from dp to pixels, for example a width of 320 at density 2.0 gives
     * 640.
     */
    override val emptyWith: Int
        get() {
            val scale = context.resources.displayMetrics.density
            return (adSize.width.toFloat() * scale).toInt()
        }

    override val emptyHeight: Int
        get() {
            val scale = context.resources.displayMetrics.density
            return (adSize.height.toFloat() * scale).toInt()
        }

    fun setAdListener(listener: AdListener) {
        shimAdListener.listeners.add(listener)
    }

    private val shimAdListener = ShimAdListener()

    override var isLoadCompleted = false
        private set

    @Keep
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        if (attrs != null) {
            this.context.obtainStyledAttributes(
                attrs, R.styleable.AdView
            ).recycle()
        }
    }

    @Keep
    fun load(adUnitId: String) {
        load(adUnitId, AdOptions.BannerAdOptions())
    }

    @Keep
    fun load(adUnitId: String, adOptions: AdOptions) {
        load(adUnitId, adOptions, mapOf())
    }

    /**
     * All three load overloads reach the guard that reads this flag, so only the first call on an
     * instance starts a load.
     */
    private var isLoadCalled = false

    @Keep
    fun load(unitId: String, options: AdOptions = AdOptions.BannerAdOptions(), params: Map<String, Any> = mapOf()) {
        if (isLoadCalled) return
        isLoadCalled = true

        setAdUnitId(unitId, params)

        // Adding the job to the context is what lets destroy cancel a load that is still running.
        GlobalScope.launch(Dispatchers.Main + job) {
            loadInternal(unitId, options)
        }
    }

    private val job = Job()

    /**
     * Centers the first child and ignores any others. For example, with a width of 400 and a child
     * width of 320, the child spans 40 to 360.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val child = getChildAt(0)
        if (child == null || child.visibility == GONE) return

        val width = child.measuredWidth
        val height = child.measuredHeight
        val childLeft = (right - left - width) / 2
        val childTop = (bottom - top - height) / 2
        val childRight = childLeft + width
        val childBottom = childTop + height
        child.layout(childLeft, childTop, childRight, childBottom)
    }

    suspend fun loadInternal(adUnit: String, options: AdOptions) {
        isLoading = true
        shimAdListener.onLoadStart()

        try {
            rawAd = KwaiAd.loadDelegationAd(adUnit, options) { provider, config ->
                provider.createAndLoadBannerAd(context.applicationContext, config.platformConfig)
            }

            // Clearing the views first keeps the new ad view at index 0, the only child onLayout
            // positions.
            this.removeAllViews()

            (rawAd as AdmobAdResult).owner.admobView
                .apply {
                    setAdListener(AdListenerAdapter(shimAdListener))
                }
                .also { view ->
                    addView(view)
                }

            shimAdListener.onLoaded()
        } catch (e: AdLoadError) {
            shimAdListener.onError(e)
            hasError = true
        }

        isLoading = false
        isLoadCompleted = true
    }

    @Keep
    private fun setAdUnitId(adUnitId: String, params: Map<String, Any> = mapOf()) {
        // A second id is not applied. It is only logged at ERROR level, and only when logging is
        // enabled.
        if (this::adUnitId.isInitialized) {
            val level = LogLevel.ERROR
            if (AdLogger.enabled) {
                val (tag, caller) = AdLogger.callerInfo()
                val msg = "$caller: 不能重复设置 adUnit id"
                when (level) {
                    LogLevel.DEBUG -> Unit
                    LogLevel.INFO -> Log.i(tag, msg)
                    LogLevel.WARN -> Log.w(tag, msg)
                    LogLevel.ERROR -> Log.e(tag, msg)
                }
            }
            return
        }

        this.adUnitId = adUnitId

        // The collector gets a lambda rather than the ad, so it reads rawAd when an event fires,
        // after loading has set it.
        shimAdListener.listeners.addAll(listOf(
            AdEventCollector(adUnitId, AdType.BannerAd, params) { rawAd!! },
            ShowCounterListener(adUnitId)
        ))
    }
}

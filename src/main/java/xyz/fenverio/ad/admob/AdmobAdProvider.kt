/*
 * Loads AdMob interstitial, rewarded, native and banner ads as suspending calls, turning each SDK
 * callback into a resumed or failed coroutine. initialize starts the SDK and, in test mode,
 * records this device's hashed id. makeSureInitComplete runs first in every load method and may
 * suspend until that SDK start finishes. Every ad request is built through appendTestDevices, so
 * the ids recorded by initialize apply to all later loads. Interstitial and native loads route SDK
 * events through an AdListenerAdapter into a ShimAdListener container; rewarded and banner loads
 * use SDK callbacks directly.
 */
package xyz.fenverio.ad.admob

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import androidx.annotation.Keep
import app.ad.api.AdChoicesPlacement
import app.ad.api.MediaAspectRatio
import app.ad.api.ShimAdListener
import app.ad.api.core.AdPlatform
import app.ad.api.core.log.AdLogger
import app.ad.api.core.result.AdmobAdResult
import app.ad.api.core.result.CachedAdResult
import app.ad.api.core.result.InterstitialAdResult
import app.ad.api.core.result.RewardedAdDelegate
import app.ad.bridge.AdListenerAdapter
import app.ad.bridge.ImpressionOnAttach
import app.ad.bridge.adapter.NativeAdInfo
import app.ad.bridge.adapter.NativeAdViewBinder
import app.ad.bridge.adapter.RewardedAdInfo
import app.ad.util.toAdLoadError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.AdProvider
import xyz.fenverio.ad.core.InitializationConfig
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The kept-class annotation stops shrinking tools from removing or renaming this provider.
 */
@Keep
class AdmobAdProvider : AdProvider {
    /**
     * Filled only by initialize in test mode and read by appendTestDevices, so test ids reach only
     * requests built after initialize has run.
     */
    private val testDevices = ArrayList<String>()

    /**
     * Completed once from the SDK's initialization callback; makeSureInitComplete awaits it, and
     * it never completes if initialize is never called.
     */
    private val initializeCompleted = CompletableDeferred<Unit>()

    /**
     * Adds every recorded test device id to the builder and returns the same builder, so it can
     * sit in a build chain.
     */
    private fun AdRequest.Builder.appendTestDevices(): AdRequest.Builder {
        testDevices.forEach {
            addTestDevice(it)
        }

        return this
    }

    override fun getPlatform(): AdPlatform {
        return AdPlatform.Admob
    }

    @SuppressLint("HardwareIds")
    override fun initialize(context: Context, initializationConfig: InitializationConfig) {
        // Start time for the elapsed-time log written when the SDK reports completion.
        val start = SystemClock.elapsedRealtime()

        MobileAds.initialize(context, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                // Completing here releases every coroutine suspended in makeSureInitComplete;
                // later complete calls on a completed deferred have no effect.
                initializeCompleted.complete(Unit)

                AdLogger.log {
                    "初始化完成 admob sdk :" + (SystemClock.elapsedRealtime() - start)
                }
            }
        })

        if (initializationConfig.isAdmobTestMode) {
            // The secure device id is hashed below into the form the SDK accepts as a test device
            // id.
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val md5DeviceId = try {
                val digest = MessageDigest.getInstance("MD5")
                val md5 = digest.digest(deviceId.toByteArray())
                buildString {
                    for (b in md5) {
                        // OR-ing with 0x0100 makes every byte three hex digits so substring(1, 3)
                        // keeps exactly two with a leading zero, e.g. byte 0x0A gives 0x10A,
                        // "10a", then "0a".
                        val hex = Integer.toHexString(0x0100 or (b.toInt() and 0x00FF)).substring(1, 3)
                        append(hex)
                    }
                }
            } catch (e: NoSuchAlgorithmException) {
                // A missing MD5 algorithm yields null, which the check below turns into an
                // exception, so test mode never runs without an id.
                null
            }?.uppercase(Locale.getDefault())

            if (md5DeviceId == null) {
                throw IllegalArgumentException("未获取到 deviceId，无法启动测试模式！")
            }
            AdLogger.i {
                "AdmobAdProvider : test device id generated $md5DeviceId"
            }
            // Appended rather than replacing, so calling initialize more than once in test mode
            // adds the id again.
            testDevices.add(md5DeviceId)
        }
    }

    override suspend fun createAndLoadInterstitialAd(
        context: Context,
        adPlatformConfig: AdPlatformConfig,
    ): InterstitialAdResult {
        // Suspends until the SDK is ready so the load below starts after initialization.
        makeSureInitComplete()
        return suspendCancellableCoroutine {
            // The container collects listeners; AdListenerAdapter forwards the SDK's events into
            // it, and the same container goes into the result.
            val container = ShimAdListener()
            val interstitialAd = InterstitialAd(context)
            container.listeners.add(object : AdListener() {
                override fun onLoaded() {
                    // The loaded interstitial, its container and config are wrapped in
                    // NativeAdInfo as the result.
                    it.resume(NativeAdInfo(interstitialAd, container, adPlatformConfig))
                }

                override fun onError(adLoadError: AdLoadError) {
                    // A load failure arrives as an AdLoadError and is rethrown from the suspended
                    // call.
                    it.resumeWithException(adLoadError)
                }
            })

            interstitialAd.adUnitId = adPlatformConfig.adUnitRequestId
            interstitialAd.adListener = AdListenerAdapter(container)
            val adRequest = AdRequest.Builder().appendTestDevices().build()

            interstitialAd.loadAd(adRequest)
        }
    }

    override suspend fun createAndLoadRewardedAd(
        context: Context,
        adPlatformConfig: AdPlatformConfig,
    ): RewardedAdDelegate {
        makeSureInitComplete()

        return suspendCancellableCoroutine {
            // The unit id is fixed at construction here, unlike the other formats, which set it on
            // the ad object or loader.
            val rewardedAd = RewardedAd(context, adPlatformConfig.adUnitRequestId)
            val adRequest = AdRequest.Builder().appendTestDevices().build()
            rewardedAd.loadAd(adRequest, object : RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() {
                    // The rewarded ad and its config become a RewardedAdInfo result.
                    it.resume(RewardedAdInfo(rewardedAd, adPlatformConfig))
                }

                override fun onRewardedAdFailedToLoad(errorCode: Int) {
                    // The SDK's integer error code is turned into an AdLoadError before being
                    // thrown to the caller.
                    it.resumeWithException(errorCode.toAdLoadError())
                }
            })

            it.invokeOnCancellation { }
        }
    }

    override suspend fun createAndLoadNativeAd(
        context: Context,
        adPlatformConfig: AdPlatformConfig,
        nativeAdOptions: app.ad.api.AdOptions.NativeAdOptions,
    ): CachedAdResult {
        makeSureInitComplete()
        return suspendCancellableCoroutine { cont ->
            val container = ShimAdListener()
            // Only errors go through the container; a successful load resumes from the unified
            // native callback below.
            container.listeners.add(object : AdListener() {
                override fun onError(adLoadError: AdLoadError) {
                    cont.resumeWithException(adLoadError)
                }
            })

            val builder = AdLoader.Builder(
                context, adPlatformConfig.adUnitRequestId
            ).forUnifiedNativeAd {
                        AdLogger.log { "onUnifiedNativeAdLoaded" }
                        // The loaded native ad, the container and config are bound together in a
                        // NativeAdViewBinder, which is the result.
                        val nativeAdViewBinder = NativeAdViewBinder(it, container, adPlatformConfig)
                        cont.resume(nativeAdViewBinder)
                    }

            if (nativeAdOptions != null) {
                val admobNativeAdOptions =
                    NativeAdOptions.Builder().setAdChoicesPlacement(
                        when (nativeAdOptions.adChoicesPlacement) {
                            AdChoicesPlacement.TopLeft -> NativeAdOptions.ADCHOICES_TOP_LEFT
                            // An unset placement falls back to top right.
                            null, AdChoicesPlacement.TopRight -> {
                                NativeAdOptions.ADCHOICES_TOP_RIGHT
                            }
                            AdChoicesPlacement.BottomRight -> {
                                NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
                            }
                            AdChoicesPlacement.BottomLeft -> {
                                NativeAdOptions.ADCHOICES_BOTTOM_LEFT
                            }
                        }
                    ).setMediaAspectRatio(
                        when (nativeAdOptions.mediaAspectRatio) {
                            // An unset aspect ratio is treated the same as Unknown.
                            null, MediaAspectRatio.Unknown -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN
                            MediaAspectRatio.Any -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
                            MediaAspectRatio.Landscape -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE
                            MediaAspectRatio.Portrait -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT
                            MediaAspectRatio.Square -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE
                        }
                    ).build()
                builder.withNativeAdOptions(admobNativeAdOptions)
            }
            // The adapter is attached before build so load failures reach the container's error
            // listener.
            builder.withAdListener(AdListenerAdapter(container))
            val adLoader = builder.build()
            adLoader.loadAd(AdRequest.Builder().appendTestDevices().build())
        }
    }

    override suspend fun createAndLoadBannerAd(context: Context, adPlatformConfig: AdPlatformConfig): AdmobAdResult {
        makeSureInitComplete()
        return suspendCancellableCoroutine {
            val adView = AdView(context)
            // Registered before loading, so it is in place whenever the view is later attached.
            adView.addOnAttachStateChangeListener(ImpressionOnAttach(adView))
            adView.adUnitId = adPlatformConfig.adUnitRequestId
            // Every banner uses the fixed standard banner size.
            adView.adSize = AdSize.BANNER
            val adRequest = AdRequest.Builder()
                .appendTestDevices()
                .build()
            adView.adListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    // The isActive check stops a late callback from resuming a coroutine already
                    // cancelled or resumed.
                    if (it.isActive) {
                        it.resumeWithException(errorCode.toAdLoadError())
                    }
                }

                override fun onAdLoaded() {
                    val adResult = object : AdmobAdResult {
                        override val owner = AdmobAdResult.Banner(adView)

                        override fun platformConfig(): AdPlatformConfig = adPlatformConfig

                        override fun getAdSource(): String? {
                            // Reads the mediation adapter class name from the response info when
                            // present, otherwise null.
                            return adView.responseInfo?.mediationAdapterClassName
                        }
                    }

                    if (it.isActive) {
                        it.resume(adResult)
                    }
                }
            }

            adView.loadAd(adRequest)

            it.invokeOnCancellation {
                // On cancellation the listener is cleared first so destroying the view cannot fire
                // into the cancelled coroutine.
                adView.adListener = null
                adView.destroy()
            }
        }
    }

    /**
     * Returns without waiting when any adapter already reports READY; otherwise it suspends on
     * initializeCompleted, which only the initialize callback completes.
     */
    override suspend fun makeSureInitComplete() {
        val start = SystemClock.elapsedRealtime()

        val initializationStatus = MobileAds.getInitializationStatus()

        // Wait for the init callback only while no adapter reports READY.
        if (initializationStatus.adapterStatusMap.values.any { it.initializationState == AdapterStatus.State.READY }.not()) {
            initializeCompleted.await()
        }

        // Logs how long this check took, which is near zero when no wait was needed.
        AdLogger.log {
            "makeSureInitComplete: " + (SystemClock.elapsedRealtime() - start)
        }
    }
}

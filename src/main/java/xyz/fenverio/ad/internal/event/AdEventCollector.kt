package xyz.fenverio.ad.internal.event

import android.os.SystemClock

import androidx.annotation.Keep

import app.ad.api.AdShowError
import app.ad.api.core.result.AdLoadResult
import app.ad.api.core.log.AdLogger
import app.ad.api.core.type.AdType
import app.ad.sdk.event.report.AdClickEvent
import app.ad.sdk.event.report.AdClickLog
import app.ad.sdk.event.report.AdCloseEvent
import app.ad.sdk.event.report.AdCloseLog
import app.ad.sdk.event.report.AdEventReporter
import app.ad.sdk.event.report.AdLoadFailEvent
import app.ad.sdk.event.report.AdLoadStartEvent
import app.ad.sdk.event.report.AdLoadStartLog
import app.ad.sdk.event.report.AdLoadedEvent
import app.ad.sdk.event.report.AdLoadedLog
import ad.event.report.AdShowEvent
import app.ad.sdk.event.report.AdShowLog
import ad.event.report.RewardEvent

import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.RewardItem
import xyz.fenverio.ad.core.RewardedAdCallback
import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

internal class AdEventCollector(
    private val placementId: String,
    private val adType: AdType,
    private val extras: Map<String, Any>,
    private val adProvider: () -> AdLoadResult,
) : AdListener(), RewardedAdCallback {

    /**
     * Calls adProvider on every read, so each event uses the current load result's source.
     */
    val adSource2: String get() = adProvider().adSource

    val platformConfig: AdPlatformConfig get() = adProvider().platformConfig()

    /**
     * Long.MIN_VALUE marks that onLoadStart has not run; onLoaded and onError then fail with
     * IllegalArgumentException.
     */
    private var loadStartTime: Long = Long.MIN_VALUE
    /**
     * Starts at construction and is reset only by onAdOpened; if that never ran, close and reward
     * durations count from construction.
     */
    private var openTime = SystemClock.elapsedRealtime()

    override fun onRewardedAdOpened() {
        // Rewarded callbacks route to the generic ones so both paths report identical events.
        this.onAdOpened()
    }

    override fun onAdClosed() {
        // banner和native ad 不需要该事件
        if (adType == AdType.BannerAd || adType == AdType.NativeAd) return
        val platform = platformConfig.platform
        val adUnitRequestId = platformConfig.adUnitRequestId
        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not skew
        // the duration.
        val duration = SystemClock.elapsedRealtime() - openTime
        val adSource = adSource2
        AdLogger.log(message = AdCloseLog(placementId, adType, platform))
        AdEventReporter.report(
            AdCloseEvent(
                platform,
                extras,
                adType,
                placementId,
                adUnitRequestId,
                duration,
                adSource
            )
        )
    }

    override fun onRewardedAdClosed() {
        this.onAdClosed()
    }

    @Keep
    override fun onRewardedAdFailedToShow(error: AdShowError) {
        super.onRewardedAdFailedToShow(error)
    }

    override fun onAdOpened() {
        if (adType == AdType.BannerAd || adType == AdType.NativeAd) return
        // A second open restarts the duration measured for close and reward.
        openTime = SystemClock.elapsedRealtime()
        val platform = platformConfig.platform
        val adUnitRequestId = platformConfig.adUnitRequestId
        val adSource = adSource2
        AdLogger.log(message = AdShowLog(placementId, adType, platform))
        AdEventReporter.report(
            AdShowEvent(
                platform,
                extras,
                adType,
                placementId,
                adUnitRequestId,
                adSource
            )
        )
    }

    override fun onError(error: AdLoadError) {
        require(loadStartTime != Long.MIN_VALUE) { "$adType onLoadStart 未被调用" }
        // Elapsed time since the last onLoadStart: a start at 1000 ms and an error at 3500 ms give
        // 2500.
        val duration = SystemClock.elapsedRealtime() - loadStartTime
        AdLogger.logError("$placementId $duration", error)
        AdEventReporter.report(
            AdLoadFailEvent(
                adType,
                placementId,
                extras,
                duration,
                error
            )
        )
    }

    override fun onLoadStart() {
        AdLogger.log(message = AdLoadStartLog(placementId, adType))
        AdEventReporter.report(AdLoadStartEvent(adType, placementId, extras))
        // Set after the start event is reported, so reporting time is not counted in load
        // durations.
        loadStartTime = SystemClock.elapsedRealtime()
    }

    override fun onLoaded() {
        require(this.loadStartTime != Long.MIN_VALUE) { "$adType onLoadStart 未被调用" }
        val adUnitRequestId = platformConfig.adUnitRequestId
        val duration = SystemClock.elapsedRealtime() - loadStartTime
        val platform = platformConfig.platform
        val adSource = adSource2
        AdLogger.log(message = AdLoadedLog(placementId, adType, duration, platform))
        AdEventReporter.report(
            AdLoadedEvent(
                placementId,
                adUnitRequestId,
                duration,
                extras,
                adType,
                platform,
                adSource
            )
        )
    }

    /**
     * Clicks are reported for every ad type, unlike open and close.
     */
    override fun onAdClicked() {
        val platform = platformConfig.platform
        val adUnitRequestId = platformConfig.adUnitRequestId
        val adSource = adSource2
        AdLogger.log(message = AdClickLog(placementId, adType, platform))
        AdEventReporter.report(
            AdClickEvent(
                adType,
                placementId,
                extras,
                adUnitRequestId,
                platform,
                adSource
            )
        )
    }

    override fun onAdImpression() {
        // Mirrors the skip in onAdOpened, so each ad type yields a show event from exactly one
        // callback.
        if (adType == AdType.NativeAd || adType == AdType.BannerAd) {
            val platform = platformConfig.platform
            val adUnitRequestId = platformConfig.adUnitRequestId
            val adSource = adSource2
            AdLogger.log(message = AdShowLog(placementId, adType, platform))
            AdEventReporter.report(
                AdShowEvent(
                    platform,
                    extras,
                    adType,
                    placementId,
                    adUnitRequestId,
                    adSource
                )
            )
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        val platform = platformConfig.platform
        val adSource = adProvider().adSource
        val adUnitRequestId = platformConfig.adUnitRequestId
        val duration = SystemClock.elapsedRealtime() - openTime
        AdEventReporter.report(
            RewardEvent(
                duration,
                extras,
                adUnitRequestId,
                placementId,
                platform,
                adSource
            )
        )
    }
}

/*
 * Turns ad lifecycle callbacks for one placement into log labels and KanasReporter events.
 * Platform, request id and ad source are read through adProvider at the moment each event fires,
 * so they reflect the current load result. onLoadStart must come before onLoaded or onError, since
 * both measure from loadStartTime. openTime is the start for close and reward durations. Banner
 * and native ads report their show on impression and skip open and close events.
 */
package xyz.fenverio.ad.internal.event

import android.os.SystemClock

import androidx.annotation.Keep

import app.ad.api.AdShowError
import app.ad.api.core.result.AdLoadResult
import app.ad.api.core.log.AdLogger
import app.ad.api.core.type.AdType
import ad.event.report.AdClickRequest
import ad.event.report.AdCloseRequest
import ad.event.report.AdLoadStartLabel
import ad.event.report.AdRequest
import ad.event.report.AdRequestEvent
import ad.event.report.AdRequestFullEvent
import ad.event.report.AdShowEvent
import ad.event.report.AdTimedLabel
import ad.event.report.AdTypePlatformLabel
import ad.event.report.KanasReporter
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
     * Each access calls adProvider again, so a single callback may invoke it several times.
     */
    val adSource2: String get() = adProvider().adSource

    val platformConfig: AdPlatformConfig get() = adProvider().platformConfig()

    /**
     * Long.MIN_VALUE means no load has started yet; the require checks below test for it and throw
     * IllegalArgumentException.
     */
    private var loadStartTime: Long = Long.MIN_VALUE
    /**
     * Set when the object is created and reset only by onAdOpened for non-banner, non-native
     * types. A close or reward without an open is therefore timed from construction.
     */
    private var openTime = SystemClock.elapsedRealtime()

    /**
     * Rewarded callbacks forward to the AdListener ones, so rewarded ads produce the same show and
     * close events.
     */
    override fun onRewardedAdOpened() {
        this.onAdOpened()
    }

    override fun onAdClosed() {
        // banner和native ad 不需要该事件
        if (adType == AdType.BannerAd || adType == AdType.NativeAd) return
        val platform = platformConfig.platform
        val adUnitRequestId = platformConfig.adUnitRequestId
        // For example, opened at 10_000 ms and closed at 25_000 ms gives a duration of 15_000.
        val duration = SystemClock.elapsedRealtime() - openTime
        val adSource = adSource2
        AdLogger.log(message = AdTypePlatformLabel(placementId, adType, platform))
        KanasReporter.report(
            AdCloseRequest(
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
        // Nothing is logged or reported for a failed show; only the inherited behaviour runs.
        super.onRewardedAdFailedToShow(error)
    }

    override fun onAdOpened() {
        if (adType == AdType.BannerAd || adType == AdType.NativeAd) return
        // Restarting the clock on each open means a second open and close measures only the latest
        // display.
        openTime = SystemClock.elapsedRealtime()
        val platform = platformConfig.platform
        val adUnitRequestId = platformConfig.adUnitRequestId
        val adSource = adSource2
        AdLogger.log(message = AdTypePlatformLabel(placementId, adType, platform))
        KanasReporter.report(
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
        // A failure reported without onLoadStart throws instead of reporting a duration measured
        // from Long.MIN_VALUE.
        require(loadStartTime != Long.MIN_VALUE) { "$adType onLoadStart 未被调用" }
        val duration = SystemClock.elapsedRealtime() - loadStartTime
        AdLogger.logError("$placementId $duration", error)
        KanasReporter.report(
            AdRequest(
                adType,
                placementId,
                extras,
                duration,
                error
            )
        )
    }

    override fun onLoadStart() {
        AdLogger.log(message = AdLoadStartLabel(placementId, adType))
        KanasReporter.report(AdRequestEvent(adType, placementId, extras))
        // The timestamp is taken after the start event is reported, so the load duration excludes
        // that reporting work.
        loadStartTime = SystemClock.elapsedRealtime()
    }

    override fun onLoaded() {
        require(this.loadStartTime != Long.MIN_VALUE) { "$adType onLoadStart 未被调用" }
        val adUnitRequestId = platformConfig.adUnitRequestId
        val duration = SystemClock.elapsedRealtime() - loadStartTime
        val platform = platformConfig.platform
        val adSource = adSource2
        AdLogger.log(message = AdTimedLabel(placementId, adType, platform, duration))
        KanasReporter.report(
            AdRequestFullEvent(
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
     * Clicks are reported for every ad type, with no banner or native filter.
     */
    override fun onAdClicked() {
        val platform = platformConfig.platform
        val adUnitRequestId = platformConfig.adUnitRequestId
        val adSource = adSource2
        AdLogger.log(message = AdTypePlatformLabel(placementId, adType, platform))
        KanasReporter.report(
            AdClickRequest(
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
        // For banner and native ads the impression stands in for the show event, because
        // onAdOpened returns early for those types.
        if (adType == AdType.NativeAd || adType == AdType.BannerAd) {
            val platform = platformConfig.platform
            val adUnitRequestId = platformConfig.adUnitRequestId
            val adSource = adSource2
            AdLogger.log(message = AdTypePlatformLabel(placementId, adType, platform))
            KanasReporter.report(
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
        // Reward timing uses the same openTime as close, measuring from the latest open. No
        // AdLogger line is written for rewards.
        val duration = SystemClock.elapsedRealtime() - openTime
        KanasReporter.report(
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

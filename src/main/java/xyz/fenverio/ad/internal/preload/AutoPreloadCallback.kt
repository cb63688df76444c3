/*
 * Listens to a shown ad and requests a fresh preload for the same ad unit on impression, open,
 * rewarded open and rewarded show failure. Each request passes the stored context and extras, plus
 * the options converted with PreloadOptions.toPreloadOptions. Close and reward events start no
 * preload.
 */
package xyz.fenverio.ad.internal.preload

import android.content.Context
import androidx.annotation.Keep
import app.ad.sdk.PreloadOptions
import app.ad.api.AdOptions
import app.ad.api.AdShowError
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.RewardItem
import xyz.fenverio.ad.core.RewardedAdCallback

internal class AutoPreloadCallback(
    private val adUnitId: String,
    private val context: Context,
    private val extras: Map<String, Any> = emptyMap(),
    private val options: AdOptions? = null,
) : AdListener(), RewardedAdCallback {

    override fun onAdImpression() {
        super.onAdImpression()
        // Impression and open can both fire for one ad; preload ignores the repeat while the
        // stored task is still within its window.
        KwaiAd.preloadAd(context, adUnitId, extras, PreloadOptions.toPreloadOptions(options))
    }

    override fun onAdOpened() {
        super.onAdOpened()
        KwaiAd.preloadAd(context, adUnitId, extras, PreloadOptions.toPreloadOptions(options))
    }

    @Keep
    override fun onRewardedAdClosed() {
        super.onRewardedAdClosed()
    }

    override fun onRewardedAdFailedToShow(error: AdShowError) {
        super.onRewardedAdFailedToShow(error)
        // A failed show also requests a new load for this unit.
        KwaiAd.preloadAd(context, adUnitId, extras, PreloadOptions.toPreloadOptions(options))
    }

    override fun onRewardedAdOpened() {
        super.onRewardedAdOpened()
        KwaiAd.preloadAd(context, adUnitId, extras, PreloadOptions.toPreloadOptions(options))
    }

    /**
     * Earning a reward starts no preload and does nothing else.
     */
    override fun onUserEarnedReward(item: RewardItem) {}

}

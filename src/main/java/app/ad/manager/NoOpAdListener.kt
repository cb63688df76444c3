/*
 * Implements every UnifiedAd listener callback with an empty body, for callers that need no ad
 * events. Unlike ForwardingAdListener and InterstitialAdListener, it implements the interface
 * directly rather than extending the SDK's default listener, so each method is written out.
 */
package app.ad.manager

import app.ad.api.AdShowError
import xyz.fenverio.ad.AdView
import xyz.fenverio.ad.InterstitialAd
import xyz.fenverio.ad.NativeAd
import xyz.fenverio.ad.RewardedAd
import xyz.fenverio.ad.UnifiedAd
import xyz.fenverio.ad.core.exception.AdLoadError

class NoOpAdListener : UnifiedAd.UnifiedAdListener {

    override fun onBannerLoaded(ad: UnifiedAd, bannerAdView: AdView) {
    }

    override fun onInterstitialLoaded(unifiedAd: UnifiedAd, ad: InterstitialAd) {
    }

    override fun onNativeLoaded(unifiedAd: UnifiedAd, ad: NativeAd) {
    }

    override fun onRewardedLoaded(unifiedAd: UnifiedAd, ad: RewardedAd) {
    }

    override fun onLoadFailed(error: AdLoadError) {
    }

    override fun onAdOpened2() {
    }

    override fun onAdClosed2() {
    }

    override fun onRewardEarned() {
    }

    override fun onRewardedAdFailedToShow(error: AdShowError) {
    }

    override fun onAdImpression2() {
    }

    override fun getContextObject() {
    }
}

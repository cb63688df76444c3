/*
 * Wraps a caller's listener for one interstitial load. It shows the ad as soon as it loads,
 * records the open in AdState, and destroys the unified ad when it closes or fails to load.
 */
package app.ad.manager

import xyz.fenverio.ad.InterstitialAd
import xyz.fenverio.ad.UnifiedAd
import xyz.fenverio.ad.core.exception.AdLoadError

internal class InterstitialAdListener(
    private val listener: UnifiedAd.UnifiedAdListener,
    private val unifiedAd: UnifiedAd,
) :
    UnifiedAd.DefaultUnifiedAdListener() {
    override fun onInterstitialLoaded(myUnifiedAd: UnifiedAd, ad: InterstitialAd) {
        // The ad is shown before the caller hears that it loaded.
        ad.show()
        listener.onInterstitialLoaded(myUnifiedAd, ad)
    }

    override fun onAdOpened2() {
        AdState.adShown = 1
        listener.onAdOpened2()
    }

    override fun onAdClosed2() {
        listener.onAdClosed2()
        // The caller is told about the close before the unified ad is destroyed.
        unifiedAd.destroy()
    }

    override fun onLoadFailed(error: AdLoadError) {
        // A failed load is not passed on to the caller; only the unified ad is destroyed.
        unifiedAd.destroy()
    }
}

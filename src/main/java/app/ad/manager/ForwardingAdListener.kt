/*
 * Passes only banner-loaded events on to the delegate. Every other callback keeps the default
 * listener's behavior.
 */
package app.ad.manager

import xyz.fenverio.ad.AdView
import xyz.fenverio.ad.UnifiedAd

internal class ForwardingAdListener(private val delegate: UnifiedAd.UnifiedAdListener) :
    UnifiedAd.DefaultUnifiedAdListener() {
    override fun onBannerLoaded(unifiedAd: UnifiedAd, adView: AdView) {
        delegate.onBannerLoaded(unifiedAd, adView)
    }
}

/*
 * Holds a loaded platform InterstitialAd, its ShimAdListener and its config, and presents them as
 * an InterstitialAdResult.
 */
package app.ad.bridge.adapter

import app.ad.api.ShimAdListener
import app.ad.api.core.result.InterstitialAdResult
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

class NativeAdInfo(
    val nativeAd: com.google.android.gms.ads.InterstitialAd,
    val listener: ShimAdListener,
    private val config: AdPlatformConfig,
): InterstitialAdResult {

    override fun platformConfig(): AdPlatformConfig = config

    /**
     * Null when the ad has no response info. Otherwise it is the name of the mediation adapter
     * class.
     */
    override fun getAdSource(): String? = nativeAd.responseInfo?.mediationAdapterClassName

}

/*
 * Wraps a loaded platform RewardedAd and its config as a RewardedAdDelegate, and gives the
 * mediation adapter name as the ad source.
 */
package app.ad.bridge.adapter

import app.ad.api.core.result.RewardedAdDelegate
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

internal class RewardedAdInfo(
    val rewardedAd: com.google.android.gms.ads.rewarded.RewardedAd,
    private val config: AdPlatformConfig,
): RewardedAdDelegate {

    override fun platformConfig(): AdPlatformConfig = config

    override fun getAdSource(): String? = rewardedAd.responseInfo?.mediationAdapterClassName

    fun setAdMetadataChangedListener(callback: (() -> Unit)?) {
        // A null callback passes null to the platform. Any other callback is wrapped in a
        // RewardedCallbackAdapter.
        rewardedAd.setOnAdMetadataChangedListener(callback?.let { RewardedCallbackAdapter(it) })
    }

}

package app.ad.bridge.adapter

import app.ad.api.platform.delegate.RewardedAdDelegate
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

internal class RewardedAdInfo(
    private val rewardedAd: a.m.b.d.a.x.c,
    private val config: AdPlatformConfig,
): RewardedAdDelegate {

    override fun platformConfig(): AdPlatformConfig = config

    override fun getAdSource(): String? = rewardedAd.a_5.b()?.a()

    fun showAd(callback: (() -> Unit)?) {
        // A null callback is passed on as null; otherwise it is wrapped in RewardedCallbackAdapter
        // first.
        rewardedAd.a_5.a(callback?.let { RewardedCallbackAdapter(it) })
    }

}

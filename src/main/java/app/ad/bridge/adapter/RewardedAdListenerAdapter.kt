package app.ad.bridge.adapter

import xyz.fenverio.ad.core.RewardedAdCallback

/**
 * Keeps the RewardedAdCallback; all methods are inherited from the platform's RewardedAdCallback.
 */
class RewardedAdListenerAdapter(private val callback: RewardedAdCallback): com.google.android.gms.ads.rewarded.RewardedAdCallback()

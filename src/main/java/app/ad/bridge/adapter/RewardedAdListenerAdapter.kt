package app.ad.bridge.adapter

import xyz.fenverio.ad.core.RewardedAdCallback

/**
 * Keeps the RewardedAdCallback; all methods are inherited from a.m.b.d.a.x.d.
 */
class RewardedAdListenerAdapter(private val callback: RewardedAdCallback): a.m.b.d.a.x.d()

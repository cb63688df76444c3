package app.ad.bridge.adapter

/**
 * Wraps a no-argument callback as an a.m.b.d.a.x.a_2 instance.
 */
class RewardedCallbackAdapter(
    private val callback: () -> Unit
): a.m.b.d.a.x.a_2

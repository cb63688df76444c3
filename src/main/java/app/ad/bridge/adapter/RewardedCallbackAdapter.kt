package app.ad.bridge.adapter

/**
 * Wraps a no-argument callback as an com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener instance.
 */
class RewardedCallbackAdapter(
    private val callback: () -> Unit
): com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener {
    override fun onAdMetadataChanged() = callback()
}

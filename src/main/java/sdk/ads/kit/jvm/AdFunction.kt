package sdk.ads.kit.jvm

import xyz.fenverio.ad.NativeAd

/**
 * Java-friendly factory that makes a native ad for a placement id.
 */
fun interface AdFunction {
    fun createNativeAd(placementId: String): NativeAd
}

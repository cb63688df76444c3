/*
 * Wraps a native ad as an MvTemplate, first registering the ad with NativeAdManager under 0.
 */
package app.feed.library

import app.ad.manager.NativeAdManager
import app.model2.MvTemplate
import xyz.fenverio.ad.NativeAd

class NativeAdTransformer(private val receiver: NativeAdManager) {
  fun transformToKTemplate(nativeAd: NativeAd): MvTemplate {
    receiver.addNativeAd(0, nativeAd)
    val template = MvTemplate()
    template.nativeAd = nativeAd
    // The id comes from the ad's hash code.
    template.id = nativeAd.hashCode().toLong()
    return template
  }
}

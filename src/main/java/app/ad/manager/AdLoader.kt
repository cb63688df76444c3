/*
 * Starts native ad preloading for a unit. loadAdIfEnabled does this only for AdConfig2's target
 * page and an enabled unit. The SDK gets a factory that builds each ad through NativeAdManager
 * with empty params.
 */
package app.ad.manager

import android.util.ArrayMap
import app.ad.AdPlacement
import xyz.fenverio.ad.KwaiAd

object AdLoader {
    fun loadAdIfEnabled(page: Int, adPlacement: AdPlacement) {
        if (AdConfig2.isTargetPage(page) && AdConfig2.isAdUnitEnabled(adPlacement.id)) {
            loadAd(adPlacement.id)
        }
    }

    fun loadAd(adUnitId: String) {
        KwaiAd.preloadNativeAdList(adUnitId) {
            val params = ArrayMap<String, Any>()
            NativeAdManager.createNativeAd(adUnitId, params)
        }
    }
}

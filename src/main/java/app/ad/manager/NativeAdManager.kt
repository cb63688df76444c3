/*
 * Builds native ads, inserts them into lists, and keeps a per-page cache so that all of a page's
 * ads can be destroyed together. insertNativeAds picks a unit id from the tab and checks it with
 * AdConfig2. It then lets the SDK place ads into the list, building each one with createNativeAd
 * and wrapping it with the caller's factory. addNativeAd and releaseNativeAds share nativeAdCache,
 * which is keyed by page number.
 */
package app.ad.manager

import android.util.ArrayMap
import android.util.SparseArray
import app.AppContext
import app.ad.api.MediaAspectRatio
import app.ad.api.AdOptions.NativeAdOptions
import app.ad.AdPlacement
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.NativeAd

object NativeAdManager {
    /** The one instance, under the name its callers use. */
    @JvmField
    val instance: NativeAdManager = this

    /**
     * Maps a page number to the native ads added for it. The entry is removed when the page is
     * released.
     */
    private val nativeAdCache = SparseArray<MutableList<NativeAd>?>()

    @Throws(InterruptedException::class)
    fun <T> insertNativeAds(
        tabId: Long,
        items: List<T>,
        adFactory: (NativeAd) -> T,
        params: ArrayMap<String, Any>,
    ): List<T> {
        // Tab 0 uses the explore unit. Any other tab looks up its category unit, which may be
        // null.
        val adUnitId =
            if (tabId == 0L) AdPlacement.NATIVE_EXPLORE.id else AdConfig2.getAdUnitIdForTab(tabId)
        // With no unit id, or a disabled unit, the same list comes back unchanged. For example, an
        // unknown tab id gives null and returns the original items.
        if (adUnitId != null && AdConfig2.isAdUnitEnabled(adUnitId)) {
            return KwaiAd.insertNativeAdToListSync(
                adUnitId,
                items,
                { adUnitId -> createNativeAd(adUnitId, params) },
                { ad: NativeAd -> adFactory(ad) },
            )
        }
        return items
    }

    fun createNativeAd(adUnitId: String, params: ArrayMap<String, Any>): NativeAd {
        return NativeAd(
            adUnitId,
            AppContext.getApp(),
            NativeAdOptions(mediaAspectRatio = MediaAspectRatio.Portrait),
            params,
        )
    }

    fun releaseNativeAds(page: Int) {
        // Destroys each cached ad, empties the list, and drops the page key. For an unknown page
        // only the remove runs.
        val nativeAds = nativeAdCache.get(page)
        nativeAds?.forEach { it.destroy() }
        nativeAds?.clear()
        nativeAdCache.remove(page)
    }

    fun addNativeAd(page: Int, nativeAd: NativeAd) {
        // Creates the page's list on first use, so ads pile up per page until releaseNativeAds
        // runs.
        var value: MutableList<NativeAd>? = nativeAdCache.get(page)
        if (value == null) {
            value = ArrayList()
            nativeAdCache.put(page, value)
        }
        value.add(nativeAd)
    }
}

/*
 * Preloads ads whenever the home tab changes. Every switch requests the native placement. The
 * library tab also preloads the rewarded placement if it is enabled, and the photo tab requests
 * the explore native placement.
 */
package app.home.tab

import app.AppContext
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.ad.manager.AdLoader
import app.dimens.ViewIds
import app.home.tab.HomeTabManager.TabListener
import xyz.fenverio.ad.KwaiAd

class AdTabListener : TabListener {
    override fun onTabSelected(tabId: Int) {
        val nativePlacement = AdPlacement.NATIVE
        AdLoader.loadAd(nativePlacement.id)
        if (tabId == ViewIds.library_tab_layout) {
            val placement = AdPlacement.REWARD_LIBRARY_START_MAKING
            if (AdConfig2.isAdEnabled(placement)) {
                KwaiAd.preloadAd(AppContext.getApp(), placement.id)
            }
            // This is a second native request on the library tab, made through the enabled check.
            AdLoader.loadAdIfEnabled(1, AdPlacement.NATIVE)
        } else if (tabId == ViewIds.photo_tab_layout) {
            val nativeExplorePlacement = AdPlacement.NATIVE_EXPLORE
            AdLoader.loadAd(nativeExplorePlacement.id)
        }
    }
}

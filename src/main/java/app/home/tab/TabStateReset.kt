/*
 * When the home tab tree is destroyed, releases native ads through NativeAdManager for the
 * arguments 0 and 1.
 */
package app.home.tab

import app.ad.manager.NativeAdManager
import app.mvp.presenter.Presenter

class TabStateReset : Presenter<Any, HomeTabContext>() {
    override fun onDestroy() {
        NativeAdManager.releaseNativeAds(0)
        NativeAdManager.releaseNativeAds(1)
    }
}

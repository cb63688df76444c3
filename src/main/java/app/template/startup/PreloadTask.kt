/*
 * Presenter with a single job: when it is destroyed, it releases native ads through
 * NativeAdManager.releaseNativeAds(0).
 */
package app.template.startup

import app.ad.manager.NativeAdManager
import app.mvp.presenter.Presenter

class PreloadTask : Presenter<Any, Any>() {

    override fun onDestroy() {
        NativeAdManager.releaseNativeAds(0)
    }
}

/*
 * Preloads ads when an activity that implements AdProvider2 is created. Native placements go
 * through AdLoader's page and enable checks with page 0. Every other placement goes straight to
 * the SDK preload by its id.
 */
package app.ad.manager

import android.app.Activity
import android.os.Bundle
import app.AppContext
import app.ad.provider.AdProvider2
import app.lifecycle.ActivityCallbacksAdapter
import app.ad.AdPlacement
import xyz.fenverio.ad.KwaiAd

class AdLifecycleCallbacks : ActivityCallbacksAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val adProvider = activity as? AdProvider2
        adProvider?.getAdTypes()?.forEach { adType ->
            if (adType == AdPlacement.NATIVE || adType == AdPlacement.NATIVE_EXPLORE) {
                // Page 0 matches the target page only when the config lists 0 first or lists no
                // pages at all.
                AdLoader.loadAdIfEnabled(0, adType)
            } else {
                KwaiAd.preloadAd(AppContext.getApp(), adType.id)
            }
        }
    }
}

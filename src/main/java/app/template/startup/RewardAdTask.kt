/*
 * Presenter that preloads the reward ad for the REWARD_LIBRARY_START_MAKING placement when it is
 * created, but only if AdConfig2 reports that placement as enabled.
 */
package app.template.startup

import app.AppContext
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.mvp.presenter.Presenter
import xyz.fenverio.ad.KwaiAd

class RewardAdTask : Presenter<Any, Any>() {
    override fun onCreate() {
        if (AdConfig2.isAdEnabled(AdPlacement.REWARD_LIBRARY_START_MAKING)) {
            KwaiAd.preloadAd(AppContext.app, AdPlacement.REWARD_LIBRARY_START_MAKING.id)
        }
    }
}

/*
 * On creation, preloads the music reward ad only when AdConfig2 reports its placement enabled;
 * otherwise nothing is loaded.
 */
package app.music.tabs

import app.AppContext
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import xyz.fenverio.ad.KwaiAd

class RewardAdPresenter : app.mvp.presenter.Presenter<Any, app.music.model.SourceHolder>() {
    override fun onCreate() {
        val placement = AdPlacement.REWARD_MUSIC
        if (AdConfig2.isAdEnabled(placement)) {
            KwaiAd.preloadAd(AppContext.app, placement.id)
        }
    }
}

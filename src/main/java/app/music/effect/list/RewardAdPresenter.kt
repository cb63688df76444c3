/*
 * On creation, preloads the ad for the reward-beats placement, but only when the ad config enables
 * that placement.
 */
package app.music.effect.list

import app.music.effect.LanvaRoPresenter
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.AppContext
import xyz.fenverio.ad.KwaiAd

class RewardAdPresenter : LanvaRoPresenter() {
    override fun onCreate() {
        AdPlacement.REWARD_BEATS.apply {
            if (AdConfig2.isAdEnabled(this)) {
                KwaiAd.preloadAd(AppContext.get(), this.id)
            }
        }
    }
}

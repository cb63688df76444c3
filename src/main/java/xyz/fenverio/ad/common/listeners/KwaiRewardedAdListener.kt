package xyz.fenverio.ad.common.listeners

import androidx.annotation.Keep
import adsdk.core.base.model.rewarded.error.ShowErrorCode
import xyz.fenverio.ad.common.listeners.bean.RewardItem

/**
 * 激励广告监听类
 */
@Keep
interface KwaiRewardedAdListener {
    /**
     * Called when a reward based ad has rewarded the user.
     *
     * @param item The reward earned by the user.
     */
    @Keep
    fun onUserEarnedReward(item: RewardItem) {}

    /** Called when the user is no longer engaged with the ad. */
    @Keep
    fun onRewardedAdClosed() {}

    /** Called when an ad failed to show on the screen. */
    @Keep
    fun onRewardedAdFailedToShow(errorCode: ShowErrorCode) {}

    /** Called when the ad content is now at the front of the user's screen. */
    @Keep
    fun onRewardedAdOpened() {}

}

package xyz.fenverio.ad.common.listeners

import androidx.annotation.Keep
import adsdk.core.base.model.rewarded.error.ShowErrorCode
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * 广告监听类
 */
@Keep
abstract class KwaiAdListener : KwaiRewardedAdListener {

    /**
     * @param e error
     */
    open fun onError(e: AdLoadError){}

    /**
     * Called when an ad is close.
     */
    open fun onAdClosed() {}

    /**
     * Called when an ad is clicked.
     */
    open fun onAdClicked() {}

    /**
     * Called when an ad open.
     */
    open fun onAdOpened() {}

    /**
     * Called when an ad impression.
     */
    open fun onAdImpression() {}

    /**
     * Called when an ad loaded.
     */
    open fun onLoaded() {}

    /**
     * Called when an ad start load
     */
    open fun onLoadStart() {}

    /**
     * Called when a reward based ad has rewarded the user.
     *
     * @param item The reward earned by the user.
     */
    open override fun onUserEarnedReward(item: RewardItem) {}

    /** Called when the user is no longer engaged with the ad. */
    open override fun onRewardedAdClosed() {}

    /** Called when an ad failed to show on the screen. */
    open override fun onRewardedAdFailedToShow(errorCode: ShowErrorCode) {}

    /** Called when the ad content is now at the front of the user's screen. */
    open override fun onRewardedAdOpened() {}
}

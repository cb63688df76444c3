package app.ad.bridge.adapter

import app.ad.api.AdShowError
import com.google.android.gms.ads.rewarded.RewardItem
import xyz.fenverio.ad.core.RewardedAdCallback

/**
 * Passes the platform's show callbacks on to the RewardedAdCallback: the reward wrapped as the
 * library's RewardItem, a show error code as the matching AdShowError.
 */
class RewardedAdListenerAdapter(private val callback: RewardedAdCallback): com.google.android.gms.ads.rewarded.RewardedAdCallback() {

    override fun onRewardedAdOpened() = callback.onRewardedAdOpened()

    override fun onRewardedAdClosed() = callback.onRewardedAdClosed()

    override fun onUserEarnedReward(reward: RewardItem) = callback.onUserEarnedReward(RewardItemAdapter(reward))

    override fun onRewardedAdFailedToShow(errorCode: Int) = callback.onRewardedAdFailedToShow(
        when (errorCode) {
            ERROR_CODE_AD_REUSED -> AdShowError.AdReused
            ERROR_CODE_NOT_READY -> AdShowError.NotReady
            else -> AdShowError.InternalError
        }
    )
}

package xyz.fenverio.ad.core

import androidx.annotation.Keep
import app.ad.api.AdShowError

/**
 * Only onUserEarnedReward has no default, so every implementer must handle the reward.
 */
@Keep
interface RewardedAdCallback {
  /** Called when ad is shown.  */
  @Keep
  fun onRewardedAdOpened() {}

  /** Called when ad is dismissed.  */
  @Keep
  fun onRewardedAdClosed() {}

  /** Called when the user has earned a reward.  */
  @Keep
  fun onUserEarnedReward(reward: RewardItem)

  /** Called when ad fails to show.  */
  @Keep
  fun onRewardedAdFailedToShow(error: AdShowError) {}
}

/*
 * Abstract adapter that makes the three optional rewarded-ad callbacks explicit no-ops, so a
 * subclass implements only onUserEarnedReward.
 */
package xyz.fenverio.ad.core

import androidx.annotation.Keep
import app.ad.api.AdShowError

abstract class SimpleRewardedAdCallback : RewardedAdCallback {
  @Keep
  override fun onRewardedAdOpened() {}

  @Keep
  override fun onRewardedAdClosed() {}

  @Keep
  override fun onRewardedAdFailedToShow(error: AdShowError) {}
}

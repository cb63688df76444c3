/*
 * Contract for a reward's amount and type, with one shared DefaultRewardItem instance exposed as
 * DEFAULT_REWARD.
 */
package xyz.fenverio.ad.core

import androidx.annotation.Keep
import app.ad.api.ads.DefaultRewardItem

@Keep
interface RewardItem {

  val amount: Int

  val type: String

  companion object {
    @Keep
    val DEFAULT_REWARD: RewardItem = DefaultRewardItem()
  }
}

package app.ad.api.ads

import xyz.fenverio.ad.core.RewardItem

/**
 * The reward given when the platform names none: one "Reward".
 */
class DefaultRewardItem : RewardItem {
    override val amount: Int
        get() = 1

    override val type: String
        get() = "Reward"

    override fun toString(): String = "RewardItem(type=$type,amount=$amount)"
}

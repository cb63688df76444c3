package xyz.fenverio.ad.common.listeners.bean

import androidx.annotation.Keep

/**
 * 激励广告的配置参数
 */
@Keep
interface RewardItem {
    /**
     * @return The type of the reward item.
     */
    @Keep
    val type: String

    /**
     * @return The reward amount.
     */
    @Keep
    val amount: Int

    /**
     * DEFAULT_REWARD is one shared instance whose getters always return type "Reward" and amount
     * 1.
     */
    companion object {

        /**
         * 默认的 amount 为 1
         */
        @Keep
        val DEFAULT_REWARD: RewardItem = object : RewardItem {
            override val type: String
                get() {
                    return "Reward"
                }

            override val amount: Int
                get() {
                    return 1
                }

            // Prints as RewardItem(type=Reward,amount=1).
            override fun toString(): String {
                return "RewardItem(type=$type,amount=$amount)"
            }
        }
    }
}

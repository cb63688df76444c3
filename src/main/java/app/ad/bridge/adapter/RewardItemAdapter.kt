/*
 * Presents a platform reward item's type and amount through the library's RewardItem interface.
 */
package app.ad.bridge.adapter

import xyz.fenverio.ad.core.RewardItem

class RewardItemAdapter(private val item: com.google.android.gms.ads.rewarded.RewardItem): RewardItem {

    override val type: String get() = item.type

    override val amount: Int get() = item.getAmount()

    override fun toString(): String {
        // Example: type "coins" with amount 10 gives RewardItem(type=coins,amount=10).
        return buildString { append("RewardItem(type=").append(type).append(",amount=").append(amount).append(')') }
    }

}

/*
 * Counts ad shows per ad unit: an impression, or a rewarded ad opening, logs a line and calls hit
 * on KwaiAd's DAO with the unit id. Reward, close and failure callbacks record nothing.
 */
package xyz.fenverio.ad.internal.strategy

import androidx.annotation.Keep
import app.ad.api.AdShowError
import app.ad.api.core.log.AdLogger
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.RewardItem
import xyz.fenverio.ad.core.RewardedAdCallback

/**
 * 广告展示计数器
 */
internal class ShowCounterListener(private val adUnitId: String) : AdListener(), RewardedAdCallback {

    override fun onAdImpression() {
        AdLogger.log {
            "adUnit($adUnitId) show count increment"
        }
        // GlobalScope on IO keeps the database write off the calling thread and not tied to any
        // screen's lifecycle.
        GlobalScope.launch(IO) {
            KwaiAd.adDao().hit(adUnitId)
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // Do nothing
    }

    /**
     * Reuses onAdImpression, so each rewarded ad open counts once.
     */
    override fun onRewardedAdOpened() {
        onAdImpression()
    }

    @Keep
    override fun onRewardedAdClosed() {
        super.onRewardedAdClosed()
    }

    @Keep
    override fun onRewardedAdFailedToShow(errorCode: AdShowError) {
        super.onRewardedAdFailedToShow(errorCode)
    }
}

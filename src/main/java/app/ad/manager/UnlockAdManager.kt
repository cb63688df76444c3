package app.ad.manager

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.R
import app.ad.AdPlacement
import xyz.fenverio.ad.RewardedAd
import xyz.fenverio.ad.UnifiedAd

/**
 * Unlocks a paid item (music, beat, mask, watermark, saving) with a rewarded ad: a dialog asks the
 * user, the ad of the placement is loaded and shown, and the caller's listener hears onAdClosed2
 * only when the ad closes after the reward was earned. Items whose reward ad the server turned
 * off (its inactive list) are unlocked at once.
 */
object UnlockAdManager {

    private val unlockedIds = HashSet<String>()

    @JvmStatic
    fun setUnlockedIds(ids: List<String>) {
        synchronized(unlockedIds) {
            unlockedIds.clear()
            unlockedIds.addAll(ids)
        }
    }

    private fun isUnlocked(targetId: String): Boolean = synchronized(unlockedIds) { targetId in unlockedIds }

    @JvmStatic
    @JvmOverloads
    fun showUnlockDialog(
        activity: Activity,
        placement: AdPlacement,
        targetId: String,
        messageRes: Int,
        params: Map<out String?, Any?> = emptyMap(),
        listener: UnifiedAd.DefaultUnifiedAdListener
    ) {
        if (isUnlocked(targetId)) {
            listener.onAdClosed2()
            return
        }
        if (activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.unlock_watch_ad) { _, _ -> showRewardedAd(activity, placement, targetId, params, listener) }
            .show()
    }

    private fun showRewardedAd(
        activity: Activity,
        placement: AdPlacement,
        targetId: String,
        params: Map<out String?, Any?>,
        listener: UnifiedAd.DefaultUnifiedAdListener
    ) {
        val extras = HashMap<String, Any>()
        for ((key, value) in params) {
            if (key != null && value != null) extras[key] = value
        }
        extras["targetId"] = targetId
        UnifiedAd(activity, placement.id, extras = extras).loadAd(RewardGate(activity, listener))
    }

    /** Shows the rewarded ad once loaded; passes the close on only after a reward. */
    private class RewardGate(
        private val activity: Activity,
        private val listener: UnifiedAd.DefaultUnifiedAdListener
    ) : UnifiedAd.DefaultUnifiedAdListener() {

        private var rewarded = false

        override fun onRewardedLoaded(ad: UnifiedAd, rewardedAd: RewardedAd) {
            listener.onRewardedLoaded(ad, rewardedAd)
            if (!activity.isFinishing) {
                rewardedAd.show(activity)
            }
        }

        override fun onRewardEarned() {
            rewarded = true
            listener.onRewardEarned()
        }

        override fun onAdOpened2() {
            listener.onAdOpened2()
        }

        override fun onAdClosed2() {
            if (rewarded) {
                listener.onAdClosed2()
            }
        }

        override fun onLoadFailed(e: xyz.fenverio.ad.core.exception.AdLoadError) {
            listener.onLoadFailed(e)
        }

        override fun onRewardedAdFailedToShow(e: app.ad.api.AdShowError) {
            listener.onRewardedAdFailedToShow(e)
        }
    }
}

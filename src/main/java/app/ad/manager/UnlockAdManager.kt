package app.ad.manager

import android.app.Activity
import android.content.Context
import android.util.ArrayMap
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.R
import app.ad.AdPlacement
import app.analytics.Analytics
import app.dialog.LoadingDialog
import app.profile.album.showResToast
import xyz.fenverio.ad.RewardedAd
import xyz.fenverio.ad.UnifiedAd
import xyz.fenverio.ad.core.exception.AdLoadError

/**
 * Unlocks a paid item (music, beat, mask, watermark, saving) with a rewarded ad: a dialog asks the
 * user, the ad of the placement is loaded (behind a loading dialog) and shown, and the caller's
 * listener hears onAdClosed2 only when the ad closes after the reward was earned. A placement that
 * is off answers onLoadFailed(NotEnable); a placement the server lists as inactive, or a target
 * unlocked before (kept in sp_template_ad_lock), answers onAdClosed2 at once; a failed load or show
 * shows a network toast and answers onLoadFailed.
 */
object UnlockAdManager {

    /** The target id of unlocks that are not kept: the ad is shown every time. */
    private const val DEFAULT_TARGET_ID = "target_unlock_id"
    private const val UNLOCK_PREFS = "sp_template_ad_lock"

    /** Placement ids whose reward ad the server turned off (inactiveRewardAdConf). */
    private val inactivePlacements = HashSet<String>()

    @JvmStatic
    fun setUnlockedIds(ids: List<String>) {
        synchronized(inactivePlacements) {
            inactivePlacements.clear()
            inactivePlacements.addAll(ids)
        }
    }

    private fun isAdUnlockable(placement: AdPlacement): Boolean =
        synchronized(inactivePlacements) { placement.id !in inactivePlacements }

    private fun hasUnlocked(context: Context, targetId: String): Boolean =
        targetId != DEFAULT_TARGET_ID &&
            context.getSharedPreferences(UNLOCK_PREFS, Context.MODE_PRIVATE).getBoolean(targetId, false)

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
        val enabled = AdConfig2.isAdEnabled(placement)
        val unlocked = hasUnlocked(activity, targetId)
        Analytics.logEvent("Click", "AD_REWARD_LOAD_CALLED", mapOf(
            "canShowAd" to enabled,
            "rewardAdEnable" to isAdUnlockable(placement),
            "hasUnlocked" to unlocked,
            "targetId" to targetId))
        // Order matters: off answers NotEnable, an inactive placement or a kept unlock skips the ad.
        if (!enabled) {
            listener.onLoadFailed(AdLoadError.NotEnable)
            return
        }
        if (!isAdUnlockable(placement) || unlocked) {
            listener.onAdClosed2()
            return
        }
        val extras = ArrayMap<String, Any>()
        for ((key, value) in params) {
            if (key != null && value != null) extras[key] = value
        }
        val logParams = placement.buildLogParams(extras, placement, targetId)
        if (!activity.isFinishing && !activity.isDestroyed) {
            AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    Analytics.logEvent("Click", "AD_UNLOCK_WINDOW_CANCEL", logParams)
                }
                .setPositiveButton(R.string.unlock_watch_ad) { _, _ ->
                    Analytics.logEvent("Click", "AD_UNLOCK_WINDOW_OK", logParams)
                    showRewardedAd(activity, placement, targetId, logParams, listener)
                }
                .show()
        }
        Analytics.logEvent("Click", "AD_UNLOCK_WINDOW", logParams)
    }

    private fun showRewardedAd(
        activity: Activity,
        placement: AdPlacement,
        targetId: String,
        logParams: Map<String, Any>,
        listener: UnifiedAd.DefaultUnifiedAdListener
    ) {
        val ad = UnifiedAd(activity, placement.id, extras = logParams)
        val gate = RewardGate(activity, ad, targetId, listener)
        val loading = LoadingDialog()
        loading.params.dismissListener = android.content.DialogInterface.OnDismissListener {
            // Backing out of the loading dialog drops the ad still loading.
            if (!gate.loaded) ad.destroy()
        }
        gate.loading = loading
        if (activity is FragmentActivity && !activity.isFinishing && !activity.isDestroyed &&
            activity.supportFragmentManager.findFragmentByTag("ad loading") == null) {
            loading.show(activity.supportFragmentManager, "ad loading")
        }
        ad.loadAd(gate)
    }

    /** Shows the rewarded ad once loaded; passes the close on (and keeps the unlock) only after a reward. */
    private class RewardGate(
        private val activity: Activity,
        private val ad: UnifiedAd,
        private val targetId: String,
        private val listener: UnifiedAd.DefaultUnifiedAdListener
    ) : UnifiedAd.DefaultUnifiedAdListener() {

        var loaded = false
        var loading: LoadingDialog? = null
        private var rewarded = false

        private fun hideLoading() {
            if (loading?.isAdded == true) loading?.dismissSafely()
        }

        override fun onRewardedLoaded(ad: UnifiedAd, rewardedAd: RewardedAd) {
            loaded = true
            hideLoading()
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
                if (targetId != DEFAULT_TARGET_ID) {
                    activity.getSharedPreferences(UNLOCK_PREFS, Context.MODE_PRIVATE).edit()
                        .putBoolean(targetId, true).apply()
                }
                listener.onAdClosed2()
            }
            ad.destroy()
        }

        override fun onLoadFailed(e: AdLoadError) {
            loaded = false
            hideLoading()
            showResToast(R.string.network_error_remind)
            listener.onLoadFailed(e)
            ad.destroy()
        }

        /** A failed show is answered as a load with no ad. */
        override fun onRewardedAdFailedToShow(e: app.ad.api.AdShowError) {
            onLoadFailed(AdLoadError.NoAd)
        }
    }
}

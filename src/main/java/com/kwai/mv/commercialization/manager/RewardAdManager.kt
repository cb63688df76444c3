/*
 * Gates unlocking of an item behind a rewarded ad. loadRewardAd checks the ad switch, an exclusion
 * list and a stored per-target unlock flag, then shows an entrance dialog. That dialog's OK button
 * loads the ad behind a loading dialog and shows the ad once it has loaded. The caller's listener
 * gets onError when ads are off or loading fails, and onAdClosed when no ad is needed, the target
 * is already unlocked, or the ad closed after a reward. Unlocks for a non-default targetId are
 * stored in sp_template_ad_lock so later calls for it skip the ad.
 */
package com.kwai.mv.commercialization.manager

import adsdk.internal.core.ads.request.AdRequest
import adsdk.internal.core.ads.show.ShowErrorCode
import android.content.DialogInterface
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.AppConfig
import app.main.AppScope
import app.main.base.ui.toast.ToastUtil
import app.main.commercial.R
import app.main.commercial.ad.config.AdSwitch
import app.main.dialog.DesignDialog
import app.main.dialog.LoadingDialog
import app.main.template.unlock.UnlockItem
import app.main.util.EventLogger
import app.prefs.PreferenceProvider
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import lib.ui.dialog.util.DialogTracker
import xyz.fenverio.ad.ads.RewardedAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

object RewardAdManager {
    /**
     * Once the ad switch allows ads, items whose id is listed here skip the ad and get onAdClosed
     * straight away.
     */
    var excludedIds = listOf<String>()
    /**
     * Object-wide flag shared across calls. While it is false, dismissing the loading dialog
     * destroys the ad, which abandons an ad that is still loading.
     */
    private var rewardLoaded = false

    /**
     * Logs a cancel event when the entrance dialog is dismissed before any reward was earned. The
     * BooleanRef it reads is set by the reward callback of the same call.
     */
    private class CancelDismissListener(
        private val rewardEarned: Ref.BooleanRef,
        private val logParams: ArrayMap<String, Any>
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            if (!rewardEarned.element) {
                EventLogger.log("Click", "AD_UNLOCK_WINDOW_CANCEL", logParams)
            }
        }
    }

    fun loadRewardAd(
        activity: FragmentActivity,
        item: UnlockItem,
        targetId: String = "target_unlock_id",
        tipContent: Int = R.string.ad_vip_unlock_guide,
        initSource: ArrayMap<String, Any> = ArrayMap(),
        listener: KwaiAdListener
    ) {
        // These three values are computed only for the load log; the checks below evaluate them
        // again.
        val canShowAd = AdSwitch.canShowAd(item)
        val rewardAdEnable = isAdUnlockable(item)
        val hasUnlocked = PreferenceProvider.get("sp_template_ad_lock").getBoolean(targetId, false)
        EventLogger.log(
            "Click", "AD_REWARD_LOAD_CALLED", ArrayMap<String, Any>().apply {
                put("canShowAd", canShowAd)
                put("rewardAdEnable", rewardAdEnable)
                put("hasUnlocked", hasUnlocked)
                put("targetId", targetId)
            }
        )


        // The order of the checks decides the callback: ads switched off report NotEnable, while
        // excluded items and already unlocked targets report onAdClosed as if unlocked.
        if (!AdSwitch.canShowAd(item)) {
            listener.onError(AdLoadError.NotEnable)
            return
        }
        if (!isAdUnlockable(item)) {
            listener.onAdClosed()
            return
        }
        // The default target id is never stored, so it never counts as already unlocked.
        if (targetId != "target_unlock_id" && PreferenceProvider.get("sp_template_ad_lock").getBoolean(targetId, false)) {
            listener.onAdClosed()
            return
        }
        val logParams = item.buildLogParams(initSource, item, targetId)
        // Fresh for each call, and shared by the dismiss listener and the reward callbacks.
        val rewardEarned = Ref.BooleanRef()
        val builder: DesignDialog.Params = DesignDialog.Params().apply {
            this.setTheme = if (AppConfig.useAdDialogStyle) R.layout.dialog_ad else R.layout.dialog_design_alert
            this.content = tipContent
            this.simulateClickScreenToCloseEnable = false
            this.isDismissEnable = false
            this.dismissListener = (CancelDismissListener(rewardEarned, logParams))
            this.cancelText = R.string.cancel
            this.cancelTextColor = null
            this.okText = R.string.ok
            this.okOnClickListener = View.OnClickListener {
                EventLogger.log("Click", "AD_UNLOCK_WINDOW_OK", logParams)
                // A new RewardedAd is built on each OK click from the activity, the item id and
                // the log params.
                val ad = RewardedAd(activity, item.id, AdRequest.Options(), logParams)
                val loadingParams = LoadingDialog.Params().apply {
                    this.cancelable = true
                    this.dismissListener = DialogInterface.OnDismissListener {
                        if (!rewardLoaded) {
                            ad.destroy()
                        }
                    }
                }
                val loading = LoadingDialog()
                loading.params = loadingParams
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // A fragment already under this tag is reused, and a dialog is shown only when
                    // it is neither added nor showing, so repeated clicks do not stack loading
                    // dialogs.
                    val existing = activity.supportFragmentManager.findFragmentByTag("ad loading") as? DialogFragment
                    val shown = existing ?: loading
                    val shownDialog = shown.dialog
                    if ((shownDialog == null || !shownDialog.isShowing) && !shown.isAdded) {
                        shown.show(activity.supportFragmentManager, "ad loading")
                    }
                    DialogTracker.track(activity, WeakReference(shown), AppScope.get())
                }
                // Reset before loading, so the loading dialog's dismiss listener treats this ad as
                // not yet loaded.
                rewardLoaded = false
                ad.load(
                    object : KwaiAdListener() {
                        override fun onLoaded() {
                            super.onLoaded()
                            rewardLoaded = true

                            if (!activity.isFinishing) {
                                loading.g()
                            }
                            ad.show(activity, object : KwaiRewardedAdListener {
                                override fun onRewardedAdFailedToShow(error: ShowErrorCode?) {
                                    super.onRewardedAdFailedToShow(error)
                                    // A failed show is reported like a failed load
                                    onError(AdLoadError.NoAd)
                                }

                                override fun onRewardedAdClosed() {
                                    super.onRewardedAdClosed()
                                    // The caller hears onAdClosed only if a reward was earned
                                    // before closing. Closing early sends the listener nothing,
                                    // and the ad is destroyed either way.
                                    if (rewardEarned.element) {
                                        listener.onAdClosed()
                                        if (targetId != "target_unlock_id") {
                                            val prefs = PreferenceProvider.get("sp_template_ad_lock")
                                            prefs.edit().putBoolean(targetId, true).apply()
                                        }
                                    }
                                    ad.destroy()
                                }

                                override fun onUserEarnedReward(rewardItem: RewardItem) {
                                    super.onUserEarnedReward(rewardItem)
                                    rewardEarned.element = true
                                }

                            })
                        }

                        // Resets rewardLoaded, shows a network-error toast, passes the same error
                        // to the caller and destroys the ad.
                        override fun onError(error: AdLoadError) {
                            super.onError(error)
                            rewardLoaded = false
                            if (!activity.isFinishing) {
                                loading.g()
                            }
                            ToastUtil.show(R.string.network_error_remind)
                            listener.onError(error)
                            ad.destroy()
                        }
                    }
                )
            }
        }
        // Shown only while the activity is alive, with the same reuse-by-tag rule as the loading
        // dialog. The AD_UNLOCK_WINDOW event is logged even when the dialog was not shown.
        val entranceDialog = DesignDialog()
        entranceDialog.params = builder
        if (!activity.isFinishing && !activity.isDestroyed) {
            val existing = activity.supportFragmentManager.findFragmentByTag("ad entrance") as? DialogFragment
            val shown = existing ?: entranceDialog
            val shownDialog = shown.dialog
            if ((shownDialog == null || !shownDialog.isShowing) && !shown.isAdded) {
                shown.show(activity.supportFragmentManager, "ad entrance")
            }
            DialogTracker.track(activity, WeakReference(shown), AppScope.get())
        }
        EventLogger.log("Click", "AD_UNLOCK_WINDOW", logParams)
    }

    /**
     * Returns false only when the item id is in excludedIds.
     */
    private fun isAdUnlockable(item: UnlockItem): Boolean {
        if (excludedIds.isNullOrEmpty().not() && excludedIds.contains(item.id)) {
            return false
        }
        return true
    }
}

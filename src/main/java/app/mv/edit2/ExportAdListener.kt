package app.mv.edit2

import com.kwai.mv.activity.ExportCompletedActivity
import xyz.fenverio.ad.UnifiedAd
import xyz.fenverio.ad.core.exception.AdLoadError

/**
 * Hears the rewarded ad that unlocks saving on the export result page: once the reward is earned
 * (or the unlock needs no ad) the page remembers the unlock and saves the video to the gallery.
 * When the save placement's ads are not enabled, nothing is to unlock and the video is saved.
 */
class ExportAdListener(private val activity: ExportCompletedActivity) : UnifiedAd.DefaultUnifiedAdListener() {
  override fun onRewardEarned() {
    activity.rewardUnlocked = true
    activity.saveToGallery()
  }

  override fun onAdClosed2() {
    if (!activity.rewardUnlocked) {
      onRewardEarned()
    }
  }

  override fun onLoadFailed(e: AdLoadError) {
    if (e == AdLoadError.NotEnable) {
      activity.saveToGallery()
    }
  }
}

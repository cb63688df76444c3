package app.mv.edit2

import com.kwai.mv.activity.ExportCompletedActivity
import xyz.fenverio.ad.UnifiedAd

/**
 * Hears the rewarded ad that unlocks saving on the export result page: once the reward is earned
 * the page remembers the unlock and saves the video to the gallery.
 */
class ExportAdListener(private val activity: ExportCompletedActivity) : UnifiedAd.DefaultUnifiedAdListener() {
  override fun onRewardEarned() {
    activity.rewardUnlocked = true
    activity.saveToGallery()
  }
}

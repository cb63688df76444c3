/*
 * Opens a reward-ad unlock dialog when a watermark cover is tapped, then posts an event once the
 * ad closes.
 */
package app.watermark.ui

import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.StringResources
import app.ad.AdPlacement
import app.ad.manager.UnlockAdManager
import app.profile.album.MiscUtils
import app.placeholder.Placeholder
import org.greenrobot.eventbus.EventBus
import xyz.fenverio.ad.UnifiedAd

class UnlockClickListener(val holder: UnlockWatermarkHolder): View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = MiscUtils.unwrapActivity(holder.hostContext())
        // Nothing happens if the holder's context does not unwrap to a FragmentActivity.
        if (activity is FragmentActivity) {
            UnlockAdManager.showUnlockDialog(
                activity,
                AdPlacement.REWARD_WATERMARK,
                "target_unlock_id",
                StringResources.ad_vip_unlock_watermark_msg,
                ArrayMap<String, Any>(),
                UnlockRewardCallback()
            )
        }
    }

    class UnlockRewardCallback: UnifiedAd.DefaultUnifiedAdListener() {
        override fun onAdClosed2() {
            // Posts a new Placeholder to the default EventBus when the ad closes, so its
            // subscribers can react.
            EventBus.getDefault().post(Placeholder())
        }
    }
}

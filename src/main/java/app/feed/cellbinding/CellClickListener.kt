package app.feed.cellbinding

import android.view.View
import app.R
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.ad.manager.UnlockAdManager
import app.effect.editor.event.EffectInfoEvent
import app.filter.mask.MaskOptions
import app.profile.album.MiscUtils
import xyz.fenverio.ad.UnifiedAd

class CellClickListener(val holder: FeedCellViewHolder, val item: MaskOptions) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Type 1 items are unlocked through a rewarded ad when that ad is enabled
        if (item.maskType == 1
            && AdConfig2.instance.isAdEnabled(AdPlacement.REWARD_MASK)
        ) {
            val unwrapActivity = MiscUtils.unwrapActivity(holder.hostContext())
            // If the host context does not unwrap to a androidx.fragment.app.FragmentActivity, the click is dropped and neither a
            // dialog nor an event follows.
            if (unwrapActivity !is androidx.fragment.app.FragmentActivity) return
            UnlockAdManager.showUnlockDialog(
                unwrapActivity,
                AdPlacement.REWARD_MASK,
                item.id.toString(),
                R.string.ad_vip_unlock_mask_msg,
                listener = object : UnifiedAd.DefaultUnifiedAdListener() {
                    // For ad-gated items the event is posted only once the ad closes; the return
                    // below keeps it from also posting right away.
                    override fun onAdClosed2() {
                        org.greenrobot.eventbus.EventBus.getDefault().post(EffectInfoEvent(item))
                    }
                }
            )
            return
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(EffectInfoEvent(item))
    }
}

/*
 * Click handler for a row's play action that may gate playback behind a reward ad. When showTag is
 * 1 and the reward-music placement is enabled, it shows the unlock dialog for the music id and
 * plays the item through presenter.onItemClick only after the ad closes; otherwise it plays at
 * once.
 */
package app.music.popular.item

import android.view.View
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.ad.manager.UnlockAdManager
import app.profile.album.MiscUtils
import app.music.R
import app.music.model.StatefulMusic
import app.recycler.ItemViewHolder.HolderContext
import xyz.fenverio.ad.UnifiedAd

class AdUnlockClickListener(
        private val presenter: MusicPlayButtonPresenter,
        private val item: StatefulMusic,
        private val callerContext: HolderContext
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (item.music.showTag == 1 &&
                AdConfig2.isAdEnabled(AdPlacement.REWARD_MUSIC)) {
            val activity = MiscUtils.unwrapActivity(presenter.androidContext)
            // showUnlockDialog is given a FragmentActivity; if the unwrapped context is not one,
            // the click is dropped and nothing plays.
            if (activity !is androidx.fragment.app.FragmentActivity) {
                return
            }
            UnlockAdManager.showUnlockDialog(activity, AdPlacement.REWARD_MUSIC,
                    item.music.mId.toString(), R.string.ad_vip_unlock_music_msg,
                    listener = object : UnifiedAd.DefaultUnifiedAdListener() {
                override fun onAdClosed2() {
                    presenter.onItemClick(item, callerContext)
                }
            })
        } else {
            presenter.onItemClick(item, callerContext)
        }
    }
}

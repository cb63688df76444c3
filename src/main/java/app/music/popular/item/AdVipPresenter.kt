/*
 * Shows the ad-VIP tag on a row under the same test AdUnlockClickListener uses to gate playback,
 * showTag equal to 1 with the reward-music placement enabled, and hides it otherwise.
 */
package app.music.popular.item

import android.view.View
import android.widget.ImageView
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.profile.album.MiscUtils
import app.music.R
import app.music.model.StatefulMusic
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter

class AdVipPresenter : RecyclerPresenter<StatefulMusic>() {

    private val mAdVipView by MiscUtils.lazyView<ImageView>(this, R.id.iv_ad_vip_tag)

    override fun onBind(model: StatefulMusic, context: HolderContext) {
        if (model.music.showTag == 1 &&
                AdConfig2.isAdEnabled(AdPlacement.REWARD_MUSIC)) {
            mAdVipView.visibility = View.VISIBLE
        } else {
            // Setting GONE explicitly keeps a recycled row from still showing the tag from an
            // earlier bind.
            mAdVipView.visibility = View.GONE
        }
    }
}

/*
 * Sets the ad tag's background drawable on every bind, whatever the model holds; neither the model
 * nor the holder is read.
 */
package ad.explore.feed.card

import android.view.View
import app.dimens.R
import app.model2.VideoModel
import app.profile.album.bindView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class AdTagPresenter : RecyclerPresenter<VideoModel>() {

    private val mAdTagView: View by bindView(R.id.tv_ad_tag)

    override fun onBind2(model: VideoModel, holder: ItemViewHolder.HolderContext) {
        mAdTagView.setBackgroundResource(R.drawable.ad_explore_icon_bg)
    }
}

/*
 * Sizes the ad card container for each bound item. In grid layout the width is the cover width
 * minus the parent's horizontal padding, and in list layout it is a fixed card width; the height
 * is a fixed multiple of that width. List layout also gets a background, no bottom padding on the
 * parent and rounded card corners.
 */
package ad.explore.feed.card

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.AppConfig
import app.dimens.R
import app.feed.video.card.CoverViewHolder
import app.home.photo.grid.item.PhotoCoverPresenter
import app.model2.VideoModel
import app.profile.album.bindView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils

class AdCardLayoutPresenter : RecyclerPresenter<VideoModel>() {

    private val mCardViewContainer: View by bindView(R.id.native_ad_layout_parent)
    private val mCardView: CardView by bindView(R.id.card_view)

    companion object {
        // Both constants are fixed when the companion object is first loaded, so a later change of
        // AppConfig.isGridLayout does not reach them.
        private val baseRatio = if (AppConfig.isGridLayout) 600.0 else 634.0
        private val baseHeight = if (AppConfig.isGridLayout) 336 else 357
    }

    override fun onBind2(model: VideoModel, holder: ItemViewHolder.HolderContext) {
        val lp = mCardViewContainer.layoutParams
        val parent = mCardViewContainer.parent as ViewGroup
        lp.width = if (AppConfig.isGridLayout) {
            PhotoCoverPresenter.coverWidth - parent.paddingStart - parent.paddingEnd
        } else {
            CoverViewHolder.cardWidth
        }
        // Height is width times 600/336 (about 1.79) in grid layout or 634/357 (about 1.78) in
        // list layout, so a 336 px grid width gives 600 px.
        lp.height = (baseRatio / baseHeight * lp.width).toInt()
        mCardViewContainer.layoutParams = lp

        if (!AppConfig.isGridLayout) {
            mCardViewContainer.setBackgroundResource(R.drawable.ad_explore_item_bg)
            // Only the bottom padding is cleared; the other sides keep their current values.
            parent.setPadding(parent.paddingLeft, parent.paddingTop, parent.paddingRight, 0)
            mCardView.radius = ResourceUtils.getDimension(R.dimen.ad_explore_card_view_radius)
        }
    }
}

/*
 * Bundles the layout, tag and ad-binding presenters as children, so binding this one presenter
 * binds the whole ad card.
 */
package ad.explore.feed.card

import app.dimens.R
import app.model2.VideoModel
import app.recycler.RecyclerPresenter

class AdPresenterRegistry : RecyclerPresenter<VideoModel>() {

    init {
        addChild(R.id.native_ad_layout_parent, AdCardLayoutPresenter())
        addChild(R.id.tv_ad_tag, AdTagPresenter())
        addChild(0, NativeAdBindPresenter())
    }
}

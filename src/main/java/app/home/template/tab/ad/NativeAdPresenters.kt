/*
 * Assembles the native ad card's presenters. Three attach under their own view ids, while the
 * layout presenter is added with 0 as its id.
 */
package app.home.template.tab.ad

import app.dimens.ViewIds
import app.model2.MvTemplate
import app.recycler.RecyclerPresenter

class NativeAdPresenters : RecyclerPresenter<MvTemplate>() {
  init {
    addChild(ViewIds.native_ad_layout_parent, AdCardPresenter())
    addChild(ViewIds.tv_advertiser, AdvertiserPresenter())
    addChild(ViewIds.tv_ad_social_context, SocialContextPresenter())
    addChild(0, NativeAdLayoutPresenter())
  }
}

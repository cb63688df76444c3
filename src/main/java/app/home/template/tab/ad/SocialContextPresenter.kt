/*
 * On bind, shows the loaded native ad's body text in the social-context view.
 */
package app.home.template.tab.ad

import android.widget.TextView
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class SocialContextPresenter : RecyclerPresenter<MvTemplate>() {
  private val mAdSocialContextView by lazyView<TextView>(ViewIds.tv_ad_social_context)

  override fun onBind(model: MvTemplate, context: ItemViewHolder.HolderContext) {
    // A null ad, an unloaded ad, or a null or empty body leaves the view's current text unchanged.
    if (!(model.nativeAd == null || !model.nativeAd!!.isLoaded() || model.nativeAd!!.getBody() == null || model.nativeAd!!.getBody()!!.length == 0)) {
      mAdSocialContextView.text = model.nativeAd!!.getBody()
    }
  }
}

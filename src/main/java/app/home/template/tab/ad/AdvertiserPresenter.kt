/*
 * On bind, shows the loaded native ad's headline in the advertiser text view.
 */
package app.home.template.tab.ad

import android.widget.TextView
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class AdvertiserPresenter : RecyclerPresenter<MvTemplate>() {
  private val mAdAdvertiserView by lazyView<TextView>(ViewIds.tv_advertiser)

  override fun onBind(model: MvTemplate, context: ItemViewHolder.HolderContext) {
    // A null ad, an unloaded ad, or a null or empty headline leaves the view's current text
    // unchanged.
    if (!(model.nativeAd == null || !model.nativeAd!!.isLoaded() || model.nativeAd!!.getHeadline() == null || model.nativeAd!!.getHeadline()!!.length == 0)) {
      mAdAdvertiserView.text = model.nativeAd!!.getHeadline()
    }
  }
}

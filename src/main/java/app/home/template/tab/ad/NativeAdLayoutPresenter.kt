/*
 * Fills a loaded native ad card on each bind. It sets the call-to-action text, shows or hides the
 * icon, and sizes the media view. It then hands the ad, the choices view, the action view and the
 * media view to the container's bind builder. A null or unloaded ad skips all of this. The media
 * height is derived from the card container's layout params.
 */
package app.home.template.tab.ad

import android.view.View
import android.widget.TextView
import app.dimens.DimenIds
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.dpToPx
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils
import xyz.fenverio.ad.AdChoicesView
import xyz.fenverio.ad.AdIconView
import xyz.fenverio.ad.MediaView
import xyz.fenverio.ad.NativeAdViewLayout

class NativeAdLayoutPresenter : RecyclerPresenter<MvTemplate>() {
  private val mAdChoicesView by lazyView<AdChoicesView>(ViewIds.ad_choices_view)
  private val mAdMediaView by lazyView<MediaView>(ViewIds.media_view)
  private val mAdContainerLayout by lazyView<NativeAdViewLayout>(ViewIds.native_ad_view_layout)
  private val mAdActionView by lazyView<TextView>(ViewIds.tv_action)
  private val mAdIconView by lazyView<AdIconView>(ViewIds.iv_ad_icon)
  private val mCardViewContainer by lazyView<View>(ViewIds.native_ad_layout_parent)

  override fun onBind(model: MvTemplate, context: ItemViewHolder.HolderContext) {
    if (!(model.nativeAd == null || !model.nativeAd!!.isLoaded())) {
      // A null or empty call-to-action clears the button's text, so a recycled card shows no earlier ad's text.
      if (!(model.nativeAd!!.getCallToAction() == null || model.nativeAd!!.getCallToAction()!!.length == 0)) {
        mAdActionView.text = model.nativeAd!!.getCallToAction()
      } else {
        mAdActionView.text = ""
      }
      // Visibility is set on both branches, so neither the hidden nor the shown state carries over
      // from an earlier bind.
      if (model.nativeAd!!.getIcon() == null) {
        mAdIconView.visibility = View.GONE
      } else {
        mAdIconView.visibility = View.VISIBLE
        mAdIconView.setImage(model.nativeAd!!.getIcon()!!)
      }
      // Wide media gets a 16:9 height; otherwise it fills the card above the action area
      val layoutParams = mAdMediaView.layoutParams
      // A null aspect ratio counts as 0 and takes the else branch. The factor 0.5625 equals 9/16;
      // for example, a card width of 300 gives a height of 168.
      if ((model.nativeAd!!.getAspectRatio() ?: 0f) > 1f) {
        layoutParams.height = (mCardViewContainer.layoutParams.width.toDouble() * 0.5625).toInt()
      } else {
        // The height is the card height minus 64dp converted to pixels and minus the action
        // bottom-margin dimension.
        layoutParams.height = mCardViewContainer.layoutParams.height - dpToPx(64f).toInt() - ResourceUtils.getDimension(DimenIds.ad_action_margin_bottom).toInt()
      }
      // Binding comes last, after the text, icon and media height have been set on the views it
      // receives.
      mAdContainerLayout.bindNativeAd(mAdContainerLayout.newBindBuilder()
        .setAdChoicesView(mAdChoicesView)
        .setCallToActionView(mAdActionView)
        .build(model.nativeAd!!, mAdMediaView))
    }
  }
}

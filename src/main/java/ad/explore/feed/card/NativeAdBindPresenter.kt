/*
 * Fills a native ad card from the model's loaded ad. It copies the body, call-to-action and
 * headline text, shows or hides the icon, sizes the media view, and then registers the views with
 * the ad layout's bind builder. The media height uses the container size that
 * AdCardLayoutPresenter writes, so that size is current only if that presenter has already bound
 * this item.
 */
package ad.explore.feed.card

import android.view.View
import android.widget.TextView
import app.dimens.R
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.profile.album.bindView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils
import xyz.fenverio.ad.AdChoicesView
import xyz.fenverio.ad.AdIconView
import xyz.fenverio.ad.MediaView
import xyz.fenverio.ad.NativeAdViewLayout

class NativeAdBindPresenter(): RecyclerPresenter<VideoModel>() {

    private val mAdMediaView: MediaView by bindView(R.id.media_view)
    private val mAdContainerLayout: NativeAdViewLayout by bindView(R.id.native_ad_view_layout)

    private val mAdActionView: TextView by bindView(R.id.tv_action)
    private val mAdHeadLineView: TextView by bindView(R.id.tv_advertiser)
    private val mAdIconView: AdIconView by bindView(R.id.iv_ad_icon)
    private val mAdBodyView: TextView by bindView(R.id.tv_ad_social_context)
    private val mAdChoicesView: AdChoicesView by bindView(R.id.ad_choices_view)

    private val mCardViewContainer: View by bindView(R.id.native_ad_layout_parent)

    override fun onBind2(model: VideoModel, holder: ItemViewHolder.HolderContext) {

        // On this early return, text, icon and media height from an ad bound earlier to a recycled
        // view stay as they were.
        if (model.nativeAd == null || !model.nativeAd!!.isLoaded()) {
            return
        }

        // A null or empty field clears the earlier text, so a recycled view does not
        // show the previous ad's text.
        if (model.nativeAd!!.getBody() != null && model.nativeAd!!.getBody()!!.isNotEmpty()) {
            mAdBodyView.text = model.nativeAd!!.getBody()
        } else {
            mAdBodyView.text = ""
        }
        if (model.nativeAd!!.getCallToAction() != null && model.nativeAd!!.getCallToAction()!!.isNotEmpty()) {
            mAdActionView.text = model.nativeAd!!.getCallToAction()
        } else {
            mAdActionView.text = ""
        }
        if (model.nativeAd!!.getHeadline() != null && model.nativeAd!!.getHeadline()!!.isNotEmpty()) {
            mAdHeadLineView.text = model.nativeAd!!.getHeadline()
        } else {
            mAdHeadLineView.text = ""
        }
        // GONE, not INVISIBLE, so a missing icon also gives up its space in the layout.
        if (model.nativeAd!!.getIcon() == null) {
            mAdIconView.visibility = View.GONE
        } else {
            mAdIconView.visibility = View.VISIBLE
            mAdIconView.setImage(model.nativeAd!!.getIcon()!!)
        }

        val lp = mAdMediaView.layoutParams
        // A null aspect ratio counts as 0 and takes the else branch. An ad wider than tall gets a
        // 16:9 media area: a 720 px width gives 405 px.
        if ((model.nativeAd!!.getAspectRatio() ?: 0f) > 1) {
            lp.height = (mCardViewContainer.layoutParams.width * 0.5625).toInt()
        } else {
            // Otherwise the media fills the card height minus 64dp and the action's bottom margin:
            // at 2x density a 600 px card with a 24 px margin leaves 600 - 128 - 24 = 448 px.
            lp.height = mCardViewContainer.layoutParams.height - MiscUtils.dpToPx(64f) -
                    ResourceUtils.getDimension(R.dimen.ad_action_margin_bottom).toInt()
        }
        // Binding comes after all texts and the media size are set. Only the ad-choices and
        // call-to-action views go to the builder; the other views are filled above.
        mAdContainerLayout.bindNativeAd(mAdContainerLayout.newBindBuilder()
                .setAdChoicesView(mAdChoicesView)
                .setCallToActionView(mAdActionView)
                .build(model.nativeAd!!, mAdMediaView))

    }

}

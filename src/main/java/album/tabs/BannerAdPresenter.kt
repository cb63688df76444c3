/*
 * Requests a photo-selector banner on bind, but only when config enables that placement, and
 * releases it on destroy. The ad object sits in the single shared AdHolder slot rather than on
 * this presenter, so a later bind replaces it. BannerAdListener fills adView only once a banner
 * arrives.
 */
package album.tabs

import android.util.ArrayMap
import androidx.cardview.widget.CardView
import app.R
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.ad.manager.AdHolder
import app.ad.manager.ForwardingAdListener
import app.AppContext
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import xyz.fenverio.ad.AdOptionsBundle
import xyz.fenverio.ad.AdView
import xyz.fenverio.ad.UnifiedAd

class BannerAdPresenter : Presenter<TabKey, TabContext>() {
    val adContainer by MiscUtils.lazyView<CardView>(this, R.id.ad_container)
    var adView: AdView? = null

    override fun onBind(model: TabKey, context: TabContext) {
        val adPlacement = AdPlacement.BANNER_PHOTO_SELECTOR
        val extraInfo = ArrayMap<String, Any>()
        val listener = BannerAdListener(this)
        if (AdConfig2.isAdEnabled(adPlacement)) {
            AdHolder.unifiedAd = UnifiedAd(AppContext.app, adPlacement.id,
                AdOptionsBundle(), extraInfo)
            AdHolder.unifiedAd!!.loadAd(ForwardingAdListener(listener))
        }
    }

    override fun onDestroy() {
        // Detach the view before destroying it. If no banner ever loaded, adView is null and its
        // destroy is skipped.
        adContainer?.removeView(adView)
        adView?.destroy()
        AdHolder.unifiedAd?.destroy()
        // Clearing the shared slot stops other code from reaching an ad that is already destroyed.
        AdHolder.unifiedAd = null
    }
}

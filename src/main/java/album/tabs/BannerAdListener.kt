/*
 * Handles a loaded banner by storing its view on the presenter, revealing the presenter's card
 * container and giving it a 50dp height with a 5dp bottom margin. It then centers the banner at
 * the same 50dp height and adds it, so the presenter's onDestroy can later detach and destroy it.
 */
package album.tabs

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.profile.album.MiscUtils
import xyz.fenverio.ad.AdView
import xyz.fenverio.ad.UnifiedAd

class BannerAdListener(private val presenter: BannerAdPresenter) : UnifiedAd.DefaultUnifiedAdListener() {
    override fun onBannerLoaded(unifiedAd: UnifiedAd, adView: AdView) {
        presenter.adView = adView
        presenter.adContainer.visibility = View.VISIBLE

        presenter.adContainer.apply {
            // The cast throws ClassCastException unless the container's parent is a
            // ConstraintLayout.
            val layoutParams = getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = MiscUtils.dpToPx(5f)
            layoutParams.height = MiscUtils.dpToPx(50f)
        }

        adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                MiscUtils.dpToPx(50f)).apply { gravity = Gravity.CENTER }
        presenter.adContainer.addView(adView)
    }
}

package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import adkit.sdk.ads.mediation.nativead.MediationNativeAd
import xyz.fenverio.ad.ads.NativeAd

@Keep
class AdChoicesView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  internal fun bindNativeAd(ad: NativeAd, group: ViewGroup): View {

    // The cast rejects a missing or foreign mediation ad before any view is touched
    val mediationNativeAd = ad.requireMediationNativeAd() as MediationNativeAd
    val context = this.context
    // The first child is reused only if it is already a platform AdChoicesView; otherwise a new one is made. Either
    // way it ends up as the only child.
    var adChoicesView = getChildAt(0)
    if (adChoicesView !is com.google.android.gms.ads.formats.AdChoicesView) {
      adChoicesView = com.google.android.gms.ads.formats.AdChoicesView(context)
    }
    removeAllViews()
    addView(adChoicesView)
    return adChoicesView
  }
}

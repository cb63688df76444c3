package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import adkit.sdk.ads.mediation.nativead.MediationNativeAd
import xyz.fenverio.ad.ads.NativeAd

@Keep
class MediaView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  internal fun bindNativeAd(ad: NativeAd): View {
    // The cast rejects a missing or foreign mediation ad before any view is touched
    val mediationNativeAd = ad.requireMediationNativeAd() as MediationNativeAd
    val context = this.context
    // The first child is reused only if it is already a platform MediaView; otherwise a new one is built. Either
    // way it is left as the sole child.
    var mediaView = getChildAt(0)
    if (mediaView !is com.google.android.gms.ads.formats.MediaView) {
      mediaView = com.google.android.gms.ads.formats.MediaView(context)
    }
    removeAllViews()
    addView(mediaView)
    return mediaView
  }
}

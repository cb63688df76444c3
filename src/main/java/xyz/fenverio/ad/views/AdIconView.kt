/*
 * Displays an ad icon by reusing the drawable of its holder's image view; an icon that is not an
 * AdIconHolder fails the cast and throws.
 */
package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.Keep
import adkit.sdk.ads.mediation.nativead.AdIconHolder
import adkit.sdk.ads.core.image.AdIcon

@Keep
class AdIconView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

  fun setImage(icon: AdIcon) {
    setImageDrawable((icon as AdIconHolder).imageView.drawable)
  }
}

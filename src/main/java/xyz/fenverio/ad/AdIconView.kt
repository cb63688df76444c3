package xyz.fenverio.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.Keep
import app.ad.api.image.AdImage
import app.ad.bridge.adapter.NativeAdImageAdapter

/**
 * Shows a native ad's icon; the layout hands it to the platform as the ad's icon view.
 */
@Keep
class AdIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /** Shows the platform image the icon wraps. */
    fun setImage(icon: AdImage) {
        setImageDrawable((icon as NativeAdImageAdapter).image.drawable)
    }
}

/*
 * Hosts a native ad's media view, replacing its children with the view the mediation ad supplies.
 */
package xyz.fenverio.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep

@Keep
class MediaView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 绑定媒体资源
     */
    internal fun bindNativeAd(ad: NativeAd): View {
        val internalAd = ad.requireMediationNativeAd()
        // The current first child is passed in, possibly for reuse, before all children are
        // replaced by the returned view.
        val view: View = internalAd.obtainMediaView(context, getChildAt(0))
        removeAllViews()
        addView(view)
        return view
    }
}

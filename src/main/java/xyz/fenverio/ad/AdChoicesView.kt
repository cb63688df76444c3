package xyz.fenverio.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep

/**
 * Holds the platform's AdChoices view of a native ad, inside the app's own layout.
 */
@Keep
class AdChoicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Puts the platform's AdChoices view (the current child when it already is one) in this view
     * and returns it; [group] is the ad's platform layout.
     */
    internal fun bindNativeAd(ad: NativeAd, group: ViewGroup): View {
        val view = ad.requireMediationNativeAd().obtainAdChoicesView(context, getChildAt(0), group)
        removeAllViews()
        addView(view)
        return view
    }
}

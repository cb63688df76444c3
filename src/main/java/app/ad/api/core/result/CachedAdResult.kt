package app.ad.api.core.result

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ad.api.image.AdImage

/**
 * A loaded native ad kept until it is shown: its assets, and the views the platform needs to
 * render it and count impressions and clicks.
 */
abstract class CachedAdResult : AdLoadResult {
    abstract val headline: String?
    abstract val body: String?
    abstract val advertiser: String?
    abstract val callToAction: String?
    abstract val icon: AdImage?
    abstract val images: List<Any>?
    abstract val adChoicesInfo: Any?
    abstract val aspectRatio: Float?
    abstract val socialContext: String?

    /** The platform's root ad view: [view] when it already is one, else a new one. */
    abstract fun obtainAdView(context: Context, view: View?): ViewGroup

    /** The platform's media view: [view] when it already is one, else a new one. */
    abstract fun obtainMediaView(context: Context, view: View?): View

    /** The platform's AdChoices view: [view] when it already is one, else a new one. */
    abstract fun obtainAdChoicesView(context: Context, view: View?, medieView: ViewGroup?): View

    /** Hands the app's asset views to the platform view and attaches the ad to it. */
    abstract fun bindAdViews(
        nativeAdView: View?,
        mediaView: View?,
        headlineView: View?,
        adChoicesView: View?,
        advertiseView: View?,
        callToActionView: View?,
        iconView: ImageView?,
        bodyTextView: View?,
        clickButtonView: View?,
        priceTextView: View?,
        storeTextView: View?,
    )
}

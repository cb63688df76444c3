package app.ad.api.core.result

/**
 * A loaded banner ad.
 */
interface AdmobAdResult : AdLoadResult {

    /** The loaded banner, whose platform view is shown and finally destroyed. */
    val owner: Banner

    /** A loaded banner's platform view. */
    class Banner(val admobView: com.google.android.gms.ads.AdView)
}

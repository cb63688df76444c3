package app.ad.sdk.api.size

/**
 * A banner's size in dp; the banner view reserves it, in pixels, until its ad is there.
 */
data class AdSize(val width: Int, val height: Int)

package app.render.effect

/**
 * Beauty settings for the camera effect: skin smoothing, whitening, face slimming, and whether
 * beauty is on at all.
 */
data class BeautyParams(
    val smooth: Boolean,
    val whiten: Boolean,
    val enabled: Boolean,
    val slim: Boolean,
)

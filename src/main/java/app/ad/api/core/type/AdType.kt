package app.ad.api.core.type

/**
 * The kinds of ad a placement serves.
 */
enum class AdType {
    BannerAd,
    NativeAd,
    InterstitialAd,
    RewardedAd,
}

package app.ad.api.core.result

/**
 * A loaded interstitial ad, shown full screen on demand.
 */
interface InterstitialAdResult : AdLoadResult

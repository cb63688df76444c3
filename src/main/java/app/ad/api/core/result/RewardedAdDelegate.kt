package app.ad.api.core.result

/**
 * A loaded rewarded ad, which grants its reward once watched.
 */
interface RewardedAdDelegate : AdLoadResult

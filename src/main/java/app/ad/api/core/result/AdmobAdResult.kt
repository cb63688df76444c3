package app.ad.api.core.result

/**
 * A loaded banner ad.
 */
interface AdmobAdResult : AdLoadResult

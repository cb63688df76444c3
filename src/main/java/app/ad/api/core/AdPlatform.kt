package app.ad.api.core

/**
 * The ad networks a placement's platform config can name ("adPlatform" in the remote config).
 */
enum class AdPlatform {
    Admob,
}

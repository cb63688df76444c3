package app.ad.sdk.api.base.log

/**
 * The level a message of the ad library is logged at.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
}

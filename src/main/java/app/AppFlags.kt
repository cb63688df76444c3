package app

/**
 * Switches a developer or a test turns on at run time to override remote configuration.
 */
object AppFlags {
    /** When true, AdInitTask starts the ad SDK even where the API level or the remote config would not. */
    @JvmField
    var forceAdInit: Boolean = false
}

/*
 * Function object that returns a fixed Chinese message about a preloaded ad exceeding a limit.
 */
package app.ad.preload

internal object ExpiredMessageProvider : () -> String {
    override fun invoke(): String {
        return "预拉取的广告已经超过"
    }
}

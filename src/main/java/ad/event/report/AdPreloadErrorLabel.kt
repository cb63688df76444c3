/*
 * Builds a space-joined label of unit id, cost time and the error's string form on each call.
 */
package ad.event.report

import xyz.fenverio.ad.core.exception.AdLoadError

internal class AdPreloadErrorLabel(
    private val adUnitId: String,
    private val costTime: Long,
    private val error: AdLoadError
) : () -> Any {
    override fun invoke(): Any {
        return "$adUnitId $costTime $error"
    }
}

/*
 * Returns the ad unit id itself as the label on each call.
 */
package ad.event.report

internal class AdUnitLabel(
    private val adUnitId: String
) : () -> Any {
    override fun invoke(): Any {
        return "$adUnitId"
    }
}

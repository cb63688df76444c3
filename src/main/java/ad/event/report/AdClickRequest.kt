/*
 * Fills an event builder with an ad click. It sets the action to AD_CLICK and adds six parameters,
 * passing the nullable id, platform and source through unchanged.
 */
package ad.event.report

import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

internal class AdClickRequest(
    private val adType: AdType,
    private val adUnitId: String,
    private val extras: Map<String, Any?>,
    private val adId: String?,
    private val adPlatform: AdPlatform?,
    private val adSource: String?
) : (EventBuilder) -> Unit {
    /**
     * The builder comes in as an argument, so one instance can fill any number of builders with
     * the same values.
     */
    override fun invoke(p1: EventBuilder) {
        p1.action by "AD_CLICK"
        p1.collectParams {
            "adType" with adType
            "adUnitId" with adUnitId
            "extras" with extras
            "adId" with adId
            "adPlatform" with adPlatform
            "adSource" with adSource
        }
    }
}

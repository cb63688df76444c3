/*
 * Holds the inputs of one preload request and gives it value equality over all four fields. Two
 * requests with equal unit id, context, extras and options compare equal and hash alike.
 */
package app.ad.preload

import android.content.Context
import app.ad.sdk.PreloadOptions

class PreloadParams(
    val adUnitId: String, val context: Context, val eventExtras: Map<String, Any>, val adOptions: PreloadOptions
) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is PreloadParams) {
            // Context does not override equals, so this compares contexts by instance. The same
            // unit requested from two different activities counts as distinct.
            this.adUnitId == other.adUnitId && this.context == other.context &&
                    this.eventExtras == other.eventExtras && this.adOptions == other.adOptions
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = adUnitId.hashCode()
        // Fields are combined with the multiplier 31 in the same order as equals, so equal params
        // produce equal hashes.
        result = 31 * result + context.hashCode()
        result = 31 * result + eventExtras.hashCode()
        result = 31 * result + adOptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "PreloadParams(adUnitId=$adUnitId, context=$context," +
                " eventExtras=$eventExtras, adOptions=$adOptions)"
    }
}

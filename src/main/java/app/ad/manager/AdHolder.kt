/*
 * One process-wide mutable slot for a unified ad, starting empty.
 */
package app.ad.manager

import xyz.fenverio.ad.UnifiedAd

object AdHolder {
    var unifiedAd: UnifiedAd? = null
}

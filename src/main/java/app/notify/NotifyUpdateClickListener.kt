/*
 * Update-button handler that logs NotifyUpdate with the config JSON and, when clearOnClick is set
 * (for actions 1 and 2), opens the promo site.
 */
package app.notify

import android.view.View
import app.analytics.Analytics
import app.util2.PromoLauncher

class NotifyUpdateClickListener(private val json: String, private val clearOnClick: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.logEvent("Click", "NotifyUpdate", json)
        if (clearOnClick) {
            PromoLauncher.openPromoSite()
        }
    }
}

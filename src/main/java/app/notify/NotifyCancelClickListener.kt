/*
 * Cancel-button handler that only logs NotifyCancel with the config JSON.
 */
package app.notify

import android.view.View
import app.analytics.Analytics

class NotifyCancelClickListener(private val json: String) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.logEvent("Click", "NotifyCancel", json)
    }
}

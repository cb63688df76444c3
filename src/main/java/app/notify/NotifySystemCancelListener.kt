/*
 * Logs NotifySystemCancel with the config JSON from the dialog's cancel callback.
 */
package app.notify

import android.content.DialogInterface
import app.analytics.Analytics

class NotifySystemCancelListener(private val json: String) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        Analytics.logEvent("Click", "NotifySystemCancel", json)
    }
}

/*
 * Refreshes the export size summary when the picker activity returns an OK result.
 */
package app.settings.items

import android.app.Activity
import android.content.Intent
import app.OnActivityResultListener

class ExportSizeResultListener(private val owner: ExportSizeItem) : OnActivityResultListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code must stay equal to the one used in ExportSizeClickListener. Cancelled
        // or unrelated results are ignored.
        if (requestCode == 2184 && resultCode == Activity.RESULT_OK) {
            owner.refreshSummary()
        }
    }
}

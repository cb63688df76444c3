/*
 * Opens the export size picker for a result, so that ExportSizeResultListener can refresh the row
 * when the picker returns.
 */
package app.settings.items

import android.content.Intent
import android.view.View
import com.kwai.mv.settings.exportsize.ExportSizeActivity

class ExportSizeClickListener(private val host: SettingsPageHost) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(host.activity, ExportSizeActivity::class.java)
        // 2184 is matched by ExportSizeResultListener
        host.activity.startActivityForResult(intent, 2184)
    }
}

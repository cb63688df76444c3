/*
 * Settings row showing the chosen export quality. Tapping opens the picker through
 * ExportSizeClickListener. ExportSizeResultListener calls refreshSummary after an OK result, so
 * the summary follows the saved choice.
 */
package app.settings.items

import android.view.View
import app.factory.x2.StringIds
import app.util2.MvPrefs

class ExportSizeItem : SettingsItem<SettingsPageHost>(StringIds.export_size) {
    /**
     * Maps the saved choice to a label. For example, 2 gives medium_quality and 3 gives
     * low_quality, while 1 or any other value falls back to high_quality.
     */
    fun refreshSummary() {
        summaryView.setText(
                when (MvPrefs.getLastChooseExportSize()) {
                    2 -> StringIds.medium_quality
                    3 -> StringIds.low_quality
                    else -> StringIds.high_quality
                })
    }

    override fun onBind(model: Any, host: SettingsPageHost) {
        container.setOnClickListener(ExportSizeClickListener(host))
        // Each bind adds another result listener to the activity.
        host.activity.addActivityResultListener(ExportSizeResultListener(this))
        // SettingsItem.onCreate hides the summary when no summaryText is given, so it is shown
        // here.
        summaryView.visibility = View.VISIBLE
        refreshSummary()
    }
}

/*
 * Settings row whose switch stores the upload preference and logs each change.
 */
package app.settings.items

import android.widget.CompoundButton
import android.widget.Switch
import app.analytics.Analytics
import app.factory.x2.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.util2.MvPrefs

class UploadItem : Presenter<Any, SettingsPageHost>() {
    /**
     * Looked up lazily from the row's view by upload_checkbox.
     */
    val uploadSwitch by lazyView<Switch>(ViewIds.upload_checkbox)
    /**
     * A single shared object. It saves the new state to MvPrefs and logs "ChangeUploadStatus" with
     * status "on" or "off".
     */
    object UploadCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            MvPrefs.setLastChooseUpload(isChecked)
            if (isChecked) {
                val value = mapOf("status" to "on")
                Analytics.logClick("Click", "ChangeUploadStatus", value)
            } else {
                val value = mapOf("status" to "off")
                Analytics.logClick("Click", "ChangeUploadStatus", value)
            }
        }
    }

    override fun onCreate() {
        // The saved state is applied before the listener is attached, so restoring it neither
        // writes it back nor logs a click.
        uploadSwitch.isChecked = MvPrefs.isLastChooseUpload()
        uploadSwitch.setOnCheckedChangeListener(UploadCheckedListener)
    }
}

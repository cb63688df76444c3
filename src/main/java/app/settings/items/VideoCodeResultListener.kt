/*
 * Closes the settings activity when the video code input screen returns OK.
 */
package app.settings.items

import android.app.Activity
import android.content.Intent
import app.OnActivityResultListener

class VideoCodeResultListener(private val host: SettingsPageHost) : OnActivityResultListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code must stay equal to the one in VideoCodeClickListener. Any other result
        // leaves the activity open.
        if (requestCode == 2185 && resultCode == Activity.RESULT_OK) {
            host.activity.finish()
        }
    }
}

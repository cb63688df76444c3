/*
 * Opens the video code input screen for a result, so that VideoCodeResultListener can react when
 * it returns.
 */
package app.settings.items

import android.content.Intent
import android.view.View
import com.kwai.mv.settings.challenge.VideoCodeInputActivity

class VideoCodeClickListener(private val host: SettingsPageHost) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(host.activity, VideoCodeInputActivity::class.java)
        // 2185 is matched by VideoCodeResultListener
        host.activity.startActivityForResult(intent, 2185)
    }
}

/*
 * Opens the About Us screen when its settings row is tapped, using the host's settings activity
 * both as the Intent context and as the launcher.
 */
package app.settings.items

import android.content.Intent
import android.view.View
import com.kwai.mv.settings.aboutus.AboutUsActivity

class AboutUsClickListener(private val host: SettingsPageHost) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(host.activity, AboutUsActivity::class.java)
        host.activity.startActivity(intent)
    }
}

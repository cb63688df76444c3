/*
 * Opens the feedback channel screen from the host activity, then logs a "FeedBack" click event.
 */
package app.settings.items

import android.content.Intent
import android.view.View
import app.analytics.Analytics
import com.kwai.mv.settings.feedback.FeedbackChannelActivity

class FeedbackClickListener(private val owner: SettingsPageHost) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(owner.activity, FeedbackChannelActivity::class.java)
        owner.activity.startActivity(intent)
        Analytics.logClick("Click", "FeedBack", null)
    }
}

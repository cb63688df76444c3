/*
 * Shows the rate dialog over the settings activity and logs a "RateUs" click. The dialog's buttons
 * are wired to listeners from app.dialog.
 */
package app.settings.items

import android.view.View
import app.StringResources
import app.analytics.Analytics
import app.channel.ChannelHelper
import app.dialog.FeedbackClickListener
import app.dialog.RateCloseClickListener
import app.dialog.RateLikeClickListener
import app.dialog.RateStarClickListener
import com.kwai.mv.dialog.RateDialog

class RateClickListener(private val owner: SettingsPageHost) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = owner.activity
        // The dialog can be dismissed. Its message is the Google Play reminder or the reminder for
        // other channels, depending on ChannelHelper.
        RateDialog(activity)
                .setDismissible(true)
                .setMessage(activity.getString(
                        if (ChannelHelper.instance.isGooglePlay()) StringResources.rate_remind else StringResources.rate_remind_others
                ))
                .setLeftButton(activity.getString(StringResources.dislike), FeedbackClickListener(activity))
                .setRateClickListener(RateStarClickListener())
                .setRightButton(activity.getString(StringResources.like), RateLikeClickListener())
                .setCloseListener(RateCloseClickListener())
                .show()
        Analytics.logClick("Click", "RateUs", null)

    }

}

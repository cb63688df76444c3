/*
 * Opens the feedback screen through the located FeedbackService, then logs the click.
 */
package app.settings.feedback

import android.view.View
import app.analytics.Analytics
import app.feedback.FeedbackNavigator
import app.feedback.FeedbackService
import app.service.ServiceLocator

class FeedbackClickListener(private val holder: FeedbackChannelHolder): View.OnClickListener {
    override fun onClick(view: View) {
        (ServiceLocator.get(FeedbackService::class.java) as FeedbackNavigator).openFeedbackActivity(holder.activity)
        // The click is logged after navigation. If the cast or the open call throws, nothing is
        // logged.
        Analytics.logClick("Click","FeedBack",null)
    }
}

/*
 * Carries the FeedbackChannelActivity that the feedback-channel click listeners start screens
 * from.
 */
package app.settings.feedback

import com.kwai.mv.settings.feedback.FeedbackChannelActivity

class FeedbackChannelHolder(val activity: FeedbackChannelActivity)

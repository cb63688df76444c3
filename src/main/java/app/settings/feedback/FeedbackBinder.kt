/*
 * A settings row labelled with the feedback string. A click opens the feedback screen through
 * FeedbackClickListener.
 */
package app.settings.feedback

import app.factory.x2.StringIds
import app.settings.items.SettingsItem

class FeedbackBinder : SettingsItem<FeedbackChannelHolder>(
  StringIds.feedback
){
    override fun onBind(model: Any, holder: FeedbackChannelHolder) {
        container.setOnClickListener(FeedbackClickListener(holder))
    }
}

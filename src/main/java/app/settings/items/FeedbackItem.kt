/*
 * Settings row titled feedback that opens the feedback channel screen when tapped.
 */
package app.settings.items

import app.factory.x2.StringIds

class FeedbackItem : SettingsItem<SettingsPageHost>(StringIds.feedback) {
    override fun onBind(model: Any, host: SettingsPageHost) {
        container.setOnClickListener(FeedbackClickListener(host))
    }
}

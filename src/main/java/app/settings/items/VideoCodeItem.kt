/*
 * Settings row titled service_template_video_code. A tap opens the code input screen, and an OK
 * result from it closes the settings activity.
 */
package app.settings.items

import app.factory.x2.StringIds

class VideoCodeItem : SettingsItem<SettingsPageHost>(StringIds.service_template_video_code) {
    override fun onBind(model: Any, host: SettingsPageHost) {
        container.setOnClickListener(VideoCodeClickListener(host))
        // Each bind adds another result listener to the activity.
        host.activity.addActivityResultListener(VideoCodeResultListener(host))
    }
}

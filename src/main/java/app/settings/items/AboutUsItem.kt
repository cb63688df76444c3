/*
 * Settings row titled about_us that opens the About Us screen when tapped.
 */
package app.settings.items

import app.factory.x2.StringIds

class AboutUsItem : SettingsItem<SettingsPageHost>(StringIds.about_us) {
    override fun onBind(model: Any, host: SettingsPageHost) {
        // A new click listener is built on every bind and replaces any earlier one on the same
        // container.
        container.setOnClickListener(AboutUsClickListener(host))
    }
}

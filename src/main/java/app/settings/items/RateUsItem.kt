/*
 * Settings row titled rate_us that shows the rate dialog when tapped.
 */
package app.settings.items

import app.factory.x2.StringIds

class RateUsItem : SettingsItem<SettingsPageHost>(StringIds.rate_us) {
    override fun onBind(model: Any, host: SettingsPageHost) {
        container.setOnClickListener(RateClickListener(host))
    }
}

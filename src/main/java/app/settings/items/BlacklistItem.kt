/*
 * Settings row titled blacklist whose tap starts the blacklist service.
 */
package app.settings.items

import app.factory.x2.StringIds

class BlacklistItem : SettingsItem<SettingsPageHost>(StringIds.blacklist) {
    override fun onBind(model: Any, host: SettingsPageHost) {
        container.setOnClickListener(BlacklistClickListener(this))
    }
}

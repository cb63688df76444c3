/*
 * Settings row for the app language. It can be hidden by configuration, opens the picker on tap,
 * and shows either the default-language label or the saved language name as its summary.
 */
package app.settings.items

import android.view.View
import app.AppConfig
import app.factory.x2.StringIds
import app.locale.LocalePrefs
import app.resources.ResourceIds2
import app.util2.ResourceUtils

class LanguageItem : SettingsItem<SettingsPageHost>(StringIds.languages) {
    override fun onBind(model: Any, host: SettingsPageHost) {
        // GONE removes the row from layout entirely when AppConfig.hideLanguage is set. The
        // listener and summary are still set up either way.
        container.visibility = if (AppConfig.hideLanguage) View.GONE else View.VISIBLE
        container.setOnClickListener(LanguageClickListener(this))
        summaryView.visibility = View.VISIBLE
        // An empty stored language code means no explicit choice was made, so the resource default
        // label is shown instead of a name.
        summaryView.text = if (LocalePrefs.getLanguageCode().isEmpty())
            ResourceUtils.getString2(ResourceIds2.language_default)
        else
            LocalePrefs.getLanguageName()
    }
}

/*
 * Resolves the app locale from the language and country codes saved in LocalePrefs and writes it
 * into the application's resource configuration.
 */
package app.locale

import android.content.res.Configuration
import android.content.res.Resources
import app.AppContext
import app.util4.LocaleUtils
import java.util.Locale

object LocaleHelper {
    fun applyLocale() {
        val resources: Resources = AppContext.getApp().resources
        val configuration: Configuration = resources.getConfiguration()
        configuration.setLocale(loadLocale())
        resources.updateConfiguration(configuration, resources.getDisplayMetrics())
    }

    @JvmStatic
    fun loadLocale(): Locale {
        val code = LocalePrefs.getLanguageCode()
        val country = LocalePrefs.getCountryCode()
        // Both codes are needed: with language "en" but a blank country, the system locale is used
        // instead.
        return if (code.isBlank() || country.isBlank()) {
            LocaleUtils.getSystemLocale()
        } else Locale(code, country)
    }
}

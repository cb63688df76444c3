/*
 * Stores the chosen language code, country code and language name as strings in the preferences
 * file opened as base. Each value is a delegated property backed by a LocalePref, and every read
 * and write goes to the one lazily opened SharedPreferences. The public getters and setters just
 * pass values through.
 */
package app.locale

import android.content.SharedPreferences
import app.prefs2.PreferenceDelegate
import app.storage.StorageProvider

object LocalePrefs {
    private class LocalePref<T>(key: String, defaultValue: T) : PreferenceDelegate<T>(key, defaultValue) {
        override fun getPreferences(): SharedPreferences {
            return LocalePrefs.getPreferences()
        }
    }

    private val mPref by lazy {
        StorageProvider.openPreferences("base")
    }

    fun getPreferences(): SharedPreferences {
        return mPref
    }

    /**
     * Each default is an empty string, which LocaleHelper.loadLocale treats as not set.
     */
    private val languageCodePref = LocalePref("language_code", "")
    private val countryCodePref = LocalePref("country_code", "")
    private val languageNamePref = LocalePref("language_name", "")

    private var selectCountryCode by countryCodePref

    fun setCountryCode(countryCode: String) {
        selectCountryCode = countryCode
    }

    fun getCountryCode(): String {
        return selectCountryCode
    }

    private var selectLanguageCode by languageCodePref

    fun setLanguageCode(languageCode: String) {
        selectLanguageCode = languageCode
    }

    fun getLanguageCode(): String {
        return selectLanguageCode
    }

    private var selectLanguageName by languageNamePref

    fun setLanguageName(languageName: String) {
        selectLanguageName = languageName
    }

    fun getLanguageName(): String {
        return selectLanguageName
    }
}

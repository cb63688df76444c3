package app.startup

import android.app.Application
import app.init.LifecycleCallback
import app.locale.LocalePrefs
import app.util2.CountryDetector

/**
 * Stores the country (SIM, then network, then locale, as CountryDetector finds it) once, when no
 * country has been stored yet.
 */
class StorageCountryInitializer : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        if (LocalePrefs.getCountryCode().isEmpty()) {
            val country = CountryDetector.getCountryCode()
            if (!country.isNullOrEmpty()) {
                LocalePrefs.setCountryCode(country)
            }
        }
    }
}

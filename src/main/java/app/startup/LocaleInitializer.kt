package app.startup

import android.app.Application
import app.init.LifecycleCallback
import app.locale.LocalePrefs
import java.util.Locale

/**
 * On the first start, stores the system language as the app's language, so LocaleInitModule and
 * the language chooser start from the language the phone shows.
 */
class LocaleInitializer : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        if (LocalePrefs.getLanguageCode().isEmpty()) {
            val locale = Locale.getDefault()
            LocalePrefs.setLanguageCode(locale.language)
            LocalePrefs.setLanguageName(locale.getDisplayLanguage(locale))
        }
    }
}

/*
 * Applies the saved app locale through LocaleHelper once, when the application is created.
 */
package app.startup

import android.app.Application
import app.init.LifecycleCallback
import app.locale.LocaleHelper

class LocaleInitModule : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        LocaleHelper.applyLocale()
    }
}

/*
 * Open lifecycle callback whose application-create hook does nothing.
 */
package app.init2

import android.app.Application
import app.init.LifecycleCallback

open class ApplicationInitializer : LifecycleCallback() {

    override fun onApplicationCreate2(application: Application) {
    }
}

/*
 * When the application is created, registers the resume hook and loads the saved pendant config
 * into PendantManager, which attachPendant reads on each resume.
 */
package app.pendant.init

import android.app.Application
import app.init.LifecycleCallback
import app.util2.ConfigPreferences
import app.pendant.PendantActivityCallbacks
import app.pendant.PendantManager

class PendantInitializer : LifecycleCallback() {

  override fun onApplicationCreate2(application: Application) {
    application.registerActivityLifecycleCallbacks(PendantActivityCallbacks())
    PendantManager.sConfig = ConfigPreferences.pendantConfig
  }
}

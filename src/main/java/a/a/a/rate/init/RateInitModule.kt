/*
 * Passes the application to RateManager.init during app startup through the lifecycle callback.
 */
package a.a.a.rate.init

import a.a.a.rate.manager.RateManager
import android.app.Application
import app.init.LifecycleCallback

class RateInitModule: LifecycleCallback() {

  override fun onApplicationCreate2(application: Application) {
    RateManager.init(application);
  }

}

package app.res.drawable4

import android.app.Application
import app.init.LifecycleCallback
import com.velbeno.utility.singleton.SingletonConfig

/**
 * Registers the share service at app start: ServiceLocator.get(ShareRouter) then hands out the
 * ShareManager that ShareManagerFactory makes (web-page share, chooser and direct share).
 */
class ShareInitializer : LifecycleCallback() {
  override fun onApplicationCreate2(application: Application) {
    SingletonConfig.register(ShareRouter::class.java, ShareManagerFactory())
  }
}

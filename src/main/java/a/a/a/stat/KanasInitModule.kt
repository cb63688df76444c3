package a.a.a.stat

import android.app.Application
import app.AppConfig
import app.init.LifecycleCallback
import com.kwai.kanas.Kanas
import com.kwai.kanas.KanasEventHelper
import com.kwai.kanas.interfaces.KanasConfig

/**
 * Starts the client-log SDK at application start: page, element, task and stat events are stored
 * and uploaded in batches to the log host (see UploadManager).
 */
class KanasInitModule : LifecycleCallback() {

  override fun onApplicationCreate2(application: Application) {
    Kanas.get().startWithConfig(application, buildConfig(application))
    app.logging.LogService.INSTANCE.setReporter(com.kwai.kanas.KanasEventReporter())
  }

  companion object {
    @JvmStatic
    fun buildConfig(application: Application): KanasConfig =
        KanasConfig.builder(KanasEventHelper.getDeviceId(application))
            .showPageInfoView(AppConfig.debug)
            .build()
  }
}

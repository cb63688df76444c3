package a.a.a.startup

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import app.init.InitManager
import app.storage.StorageProvider
import app.storage.StorageType
import app.log2.MmkvConfigurer
import app.log2.MmkvLogger
import com.tencent.mmkv.MMKV
import support.env.AppContext

/**
 * 基础初始化
 */
open class MvApplication : Application() {

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // This setup sits in attachBaseContext, so it is done before onCreate runs.
    AppContext.init(this)
    StorageProvider.application = this
    StorageProvider.storageType = StorageType.MMKV
    MMKV.a(filesDir.absolutePath + "/mv_mmkv", MmkvConfigurer(this))
    MMKV.setLogLevel(MMKV.a(a.x.a.b.LevelWarning))
    MMKV.e = MmkvLogger
    (MMKV.e as MmkvLogger).logReDirecting()
    MMKV.setLogReDirecting(true)
    MMKV.f = true
    AppContext.FileUtils2.application = this
    AppContext.FileUtils2.logListener = ConfigProvider

    // The task lists are handed over before any dispatch call, here or in onCreate.
    InitManager.init(this, OptionalTasks.optionalStartupTasks, StartupTasks.startupTasks)
    InitManager.dispatchAttachBaseContext(base)
  }

  override fun onCreate() {
    super.onCreate()
    InitManager.dispatchApplicationCreate(this)
  }

  override fun onLowMemory() {
    super.onLowMemory()
    try {
      // Any Exception from these calls is dropped, so a memory callback does not crash the app.
      a.h.a.c.b(this).b()
    } catch (ignored: Exception) {
    }
  }

  override fun onTrimMemory(level: Int) {
    super.onTrimMemory(level)
    try {
      // At TRIM_MEMORY_RUNNING_LOW, the same call as in onLowMemory runs before the level is
      // passed on.
      if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
        a.h.a.c.b(this).b()
      }
      a.h.a.c.b(this).a(level)
    } catch (ignored: Exception) {
    }

  }
}

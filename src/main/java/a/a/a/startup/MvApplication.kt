/*
 * Sets up process-wide state at the earliest hook, attachBaseContext: the app context, MMKV-backed
 * storage and file utilities come first. Then InitManager receives both task lists, and its create
 * phase is dispatched from onCreate. The class also frees Glide memory under memory pressure.
 */
package a.a.a.startup

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import app.init.InitManager
import app.storage.StorageProvider
import app.storage.StorageType
import app.log2.MmkvConfigurer
import app.log2.MmkvLogger
import app.util.FileUtils2
import app.AppContext
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

/**
 * 基础初始化
 */
open class MvApplication : Application() {

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    AppContext.init(this)
    StorageProvider.application = this
    StorageProvider.storageType = StorageType.MMKV
    // MMKV is initialized here, before any startup task is dispatched, because storageType selects
    // it as the storage backend.
    MMKV.initialize(filesDir.absolutePath + "/mv_mmkv", MmkvConfigurer(this))
    MMKV.setLogLevel(MMKVLogLevel.LevelWarning)
    MMKV.registerHandler(MmkvLogger)
    FileUtils2.application = this
    FileUtils2.logListener = ConfigProvider

    // InitManager must get its task lists before the dispatch calls below and in onCreate.
    InitManager.init(this, OptionalTasks.optionalStartupTasks, StartupTasks.startupTasks)
    InitManager.dispatchAttachBaseContext(base)
  }

  override fun onCreate() {
    super.onCreate()
    InitManager.dispatchApplicationCreate(this)
  }

  override fun onLowMemory() {
    super.onLowMemory()
    // Exceptions from Glide are caught here, so they do not propagate out of the memory callback.
    try {
      Glide.get(this).clearMemory()
    } catch (ignored: Exception) {
    }
  }

  override fun onTrimMemory(level: Int) {
    super.onTrimMemory(level)
    try {
      // At TRIM_MEMORY_RUNNING_LOW the whole memory cache is cleared; trimMemory then runs for
      // every level.
      if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
        Glide.get(this).clearMemory()
      }
      Glide.get(this).trimMemory(level)
    } catch (ignored: Exception) {
    }

  }
}

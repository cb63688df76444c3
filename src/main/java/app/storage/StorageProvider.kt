package app.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

/**
 * Opens the app's named preference stores. MvApplication sets the application and the storage
 * type before anything reads a store; with MMKV each name is one MMKV instance in multi-process
 * mode, otherwise a private SharedPreferences file of that name.
 */
object StorageProvider {

  @JvmStatic
  lateinit var application: Application

  @JvmStatic
  var storageType: StorageType = StorageType.SHARED_PREFERENCES

  @JvmStatic
  fun openPreferences(name: String): SharedPreferences {
    return when (storageType) {
      StorageType.MMKV -> MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE)
      StorageType.SHARED_PREFERENCES -> application.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
  }
}

package app.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

/**
 * Opens the app's named preference stores. The application sets [application] and [storageType]
 * at start; each name is one store, in MMKV or in SharedPreferences depending on the type.
 */
object StorageProvider {

    @JvmStatic
    lateinit var application: Application

    @JvmStatic
    var storageType: StorageType = StorageType.SHARED_PREFERENCES

    @JvmStatic
    fun openPreferences(name: String): SharedPreferences = when (storageType) {
        StorageType.MMKV -> MMKV.mmkvWithID(name)
        StorageType.SHARED_PREFERENCES -> application.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}

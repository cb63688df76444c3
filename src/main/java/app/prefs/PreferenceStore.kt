/*
 * Opens the "router" preferences lazily and, on construction, clears them when their stored
 * version is below 1, then records version 1 so later constructions keep the values.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.storage.StorageProvider

class PreferenceStore(context: Context) {

  val mConfig: SharedPreferences by lazy {
    StorageProvider.openPreferences("router")
  }

  init {
    val currentVersion = 1
    val previousVersion = mConfig.getInt("version", 0)

    // values stored under an older version are discarded
    if (previousVersion < currentVersion) {
      mConfig.edit()
          .clear()
          .putInt("version", currentVersion)
          .apply()
    }

  }

}

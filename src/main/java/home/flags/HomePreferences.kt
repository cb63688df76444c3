/*
 * Opens the "home" preferences store lazily on first access and reuses it afterwards.
 */
package home.flags

import android.content.SharedPreferences
import app.storage.StorageProvider

object HomePreferences {
    val mPreference: SharedPreferences by lazy {
        StorageProvider.openPreferences("home")
    }
}

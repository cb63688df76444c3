/*
 * Lazily opens the camera_config preferences and reads the isBeautyOn flag, which defaults to
 * false.
 */
package app.res.drawable2

import android.content.SharedPreferences
import app.storage.StorageProvider

object CameraConfig {
    val mPreference: SharedPreferences by lazy {
        StorageProvider.openPreferences("camera_config")
    }

    fun isBeautyOn(): Boolean {
        return mPreference.getBoolean("isBeautyOn", false)
    }
}

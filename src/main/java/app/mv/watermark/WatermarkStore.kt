package app.mv.watermark

import android.content.SharedPreferences
import app.AppConfig
import app.storage.StorageProvider

/**
 * Remembers which app version last copied the bundled watermark movie out of the assets, so a new
 * version (which may ship a new movie) copies it again once.
 */
object WatermarkStore {
    private const val KEY_VERSION = "watermark_movie_version"

    private val prefs: SharedPreferences by lazy { StorageProvider.openPreferences("sp_mv") }

    /** True when the copy on disk came from another app version, or was never made. */
    fun needsUpdate(): Boolean = prefs.getInt(KEY_VERSION, -1) != AppConfig.versionCode

    /** Records that this app version's movie is on disk. */
    fun markUpdated() {
        prefs.edit().putInt(KEY_VERSION, AppConfig.versionCode).apply()
    }
}

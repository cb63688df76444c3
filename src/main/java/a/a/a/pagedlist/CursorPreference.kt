/*
 * Lazily opened preference file "network_cursor" where CursorPagedSource keeps one end cursor per
 * cacheKey.
 */
package a.a.a.pagedlist

import android.content.SharedPreferences
import app.storage.StorageProvider

object CursorPreference {
    private val mPreference by lazy {
        StorageProvider.openPreferences("network_cursor")
    }
    val preferences: SharedPreferences get() = mPreference
}

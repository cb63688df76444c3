/*
 * Lazily opens the private "notice" preferences file shared by the notice cache objects, with
 * helpers for the stored read-id set.
 */
package app.h2.notice.cache

import android.content.Context
import android.content.SharedPreferences
import app.AppContext

object NoticePreferences {
    val mPreference: SharedPreferences by lazy {
        AppContext.get().getSharedPreferences("notice", Context.MODE_PRIVATE)
    }

    fun saveReadIds(ids: Set<String>) {
        mPreference.edit().putStringSet("readIds", ids).apply()
    }

    fun clearReadIds() {
        // This removes every key, not only readIds.
        mPreference.edit().clear().apply()
    }

}

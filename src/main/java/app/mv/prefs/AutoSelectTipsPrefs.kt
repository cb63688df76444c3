/*
 * Keeps the flag for whether the auto-select tip has been shown, stored in the mv_album
 * preferences.
 */
package app.mv.prefs

import app.storage.StorageProvider
import app.util6.CommonUtils

object AutoSelectTipsPrefs {
    private val mvPrefs =
        StorageProvider.openPreferences("sp_mv")
    private val albumPrefs =
        StorageProvider.openPreferences("mv_album")

    var autoSelectTipsShown: Boolean
        get() = albumPrefs.getBoolean("autoSelectTipsShown", false)
        set(value) {
            CommonUtils.putBooleanPreference(
                albumPrefs,
                "autoSelectTipsShown",
                value
            )
        }

    /**
     * This runs when the object is first initialized, before any caller can read or write the
     * property. The property's setter writes the value through CommonUtils before the old key is
     * removed.
     */
    init {
        // 将旧的 sp_mv 中保存的值迁移到 mv_album，并删除旧值
        if (mvPrefs.contains("autoSelectTipsShown")) {
            autoSelectTipsShown = mvPrefs.getBoolean("autoSelectTipsShown", false)
            mvPrefs.edit().remove("autoSelectTipsShown").apply()
        }
    }
}

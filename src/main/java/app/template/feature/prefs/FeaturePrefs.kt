/*
 * Keeps three feature-prompt values in the "sp_template" preferences: a red-dot flag, a tips flag
 * and a red-dot id. Unwritten flags read as true and the id reads as -1. The setters use apply(),
 * so reads see new values at once while the disk write happens later.
 */
package app.template.feature.prefs

import app.storage.StorageProvider

object FeaturePrefs {
    private val prefs = StorageProvider.openPreferences("sp_template")

    fun setShowRedDot(showRedDot: Boolean) {
        prefs.edit().putBoolean("show_feature_red_dot", showRedDot).apply()
    }

    fun getShowRedDot(): Boolean {
        return prefs.getBoolean("show_feature_red_dot", true)
    }

    fun getShowTips(): Boolean {
        return prefs.getBoolean("show_feature_tips", true)
    }

    fun getRedDotId(): Long {
        return prefs.getLong("feature_red_dot_id", -1)
    }

    fun setShowTips(showRedDot: Boolean) {
        prefs.edit().putBoolean("show_feature_tips", showRedDot).apply()
    }

    fun setRedDotId(id: Long) {
        prefs.edit().putLong("feature_red_dot_id", id).apply()
    }
}

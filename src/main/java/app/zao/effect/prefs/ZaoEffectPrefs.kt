/*
 * Keeps the cached tip title, the tip content and a license switch flag in one named preferences
 * file. Each property reads straight from the preferences on every access. Writes use apply, so
 * the disk write is asynchronous, but the next read already sees the new value.
 */
package app.zao.effect.prefs

import android.content.SharedPreferences
import app.storage.StorageProvider

object ZaoEffectPrefs {
    private const val PREFS_ZAO_EFFECT = "sp_zao_effect"
    private const val KEY_ZAO_EFFECT_TIP_LICENSE_TITLE = "zao_effect_tip_license_title"
    private const val KEY_ZAO_EFFECT_TIP_LICENSE_CONTENT = "zao_effect_tip_license_content"
    private const val KEY_ZAO_EFFECT_LICENSE_SWITCH = "zao_effect_license_switch"

    private val sharedPreferences: SharedPreferences = StorageProvider.openPreferences(PREFS_ZAO_EFFECT)

    /**
     * Reads false until it is set.
     */
    var isLicenseSwitchOn: Boolean
        get() = sharedPreferences.getBoolean(KEY_ZAO_EFFECT_LICENSE_SWITCH, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_ZAO_EFFECT_LICENSE_SWITCH, value).apply()

    var licenseTitle: String?
        get() = sharedPreferences.getString(KEY_ZAO_EFFECT_TIP_LICENSE_TITLE, "")
        set(value) = sharedPreferences.edit().putString(KEY_ZAO_EFFECT_TIP_LICENSE_TITLE, value).apply()

    var licenseContent: String?
        get() = sharedPreferences.getString(KEY_ZAO_EFFECT_TIP_LICENSE_CONTENT, "")
        set(value) = sharedPreferences.edit().putString(KEY_ZAO_EFFECT_TIP_LICENSE_CONTENT, value).apply()
}

/*
 * Keeps the showElreRixGuide flag in the private shot shared preferences; it reads true until a
 * value is written through CommonUtils.
 */
package app.shot.guide

import android.content.Context
import android.content.SharedPreferences
import app.AppContext
import app.util6.CommonUtils

object ShotGuidePrefs {
    private val prefs: SharedPreferences = AppContext.getApplication().getSharedPreferences("shot", Context.MODE_PRIVATE)

    var isShowElreRixGuide: Boolean
        get() = prefs.getBoolean("showElreRixGuide", true)
        set(t) {
            CommonUtils.putBooleanPreference(prefs, "showElreRixGuide", t)
        }
}

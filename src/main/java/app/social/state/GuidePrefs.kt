package app.social.state

import android.content.Context
import android.content.SharedPreferences
import app.AppContext

/** Remembers whether the swipe hint of the social cards has been shown on this install. */
object GuidePrefs {
    private val prefs: SharedPreferences by lazy {
        AppContext.getApplication().getSharedPreferences("social", Context.MODE_PRIVATE)
    }

    /** False until setGuideShown(true) is stored. */
    @JvmStatic
    fun isGuideShown(): Boolean = prefs.getBoolean("social_guide_shown", false)

    @JvmStatic
    fun setGuideShown(shown: Boolean) {
        prefs.edit().putBoolean("social_guide_shown", shown).apply()
    }
}

/*
 * Starts SettingsActivity from the given context; both branches of the light-theme check build the
 * same explicit intent, so the theme does not change the destination.
 */
package app.factory.x2

import android.content.Context
import android.content.Intent
import app.AppConfig
import com.kwai.mv.settings.SettingsActivity

class SettingsNavigator : SettingsModule {
    fun openSettings(context: Context) {
        if (AppConfig.isLightTheme) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        } else {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }
}

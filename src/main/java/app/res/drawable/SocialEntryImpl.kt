/*
 * Decides whether the social feature is on and supplies the activity class, the launch intent and
 * the home fragment used to enter it.
 */
package app.res.drawable

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.AppConfig
import app.config.AbConfigs
import app.misc.ApiTestConfig
import app.social.state.EntryMode
import com.kwai.mv.social.SocialActivity

class SocialEntryImpl : SocialEntry {
    fun isSocialEnabled(): Boolean {
        // The global AppConfig flag overrides both the preference and the A/B config.
        if (AppConfig.socialDisabled) {
            return false
        }
        // The "social_mode" preference can force the mode: 1 off, 2 on.
        val anInt = Integer.valueOf(ApiTestConfig.prefs.getString("social_mode", "0"))
        // Any other value, including the default "0", falls through to the A/B config. A
        // non-numeric string makes Integer.valueOf throw NumberFormatException.
        return when (anInt) {
            1 -> false
            2 -> true
            else -> AbConfigs.isInSocialMode()
        }
    }
    fun getActivityClass(): Class<out Activity> {
        return SocialActivity::class.java
    }
    fun createIntent(context: Context): Intent {
        return Intent(context, SocialActivity::class.java)
    }
    fun createFragment(): Fragment {
        // The embedded fragment starts in HOME mode. A SocialFragment created without arguments
        // falls back to NORMAL instead.
        return SocialFragment.newInstance(EntryMode.HOME)
    }
}

/*
 * Shows a user's profile by hosting one ProfileFragment, built from intent extras and, for deep
 * links, from the link's path and query. getPageParams and createContentFragment each read the
 * user extras themselves; createContentFragment also resolves the entry source and tab. onCreate
 * then closes the page when neither a user nor an id is known, or when the source stayed UNKNOWN.
 * newIntent writes the extras under the same keys these methods read.
 */
package com.kwai.mv.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import app.AppConfig
import app.SingleFragmentActivity
import app.analytics.Analytics
import app.analytics.EntrySource
import app.model2.UserProfile
import app.user.session.UserManager
import app.profile.ProfileFragment
import app.profile.ProfileStyle
import com.kwai.mv.userprofile.ThemeStyle
import app.analytics.profile.ProfileEnterReporter
import app.watermark.view.WatermarkHelper2
import com.util.uri.UriParams
import java.util.Collections

class ProfileActivity : SingleFragmentActivity() {

    private var user: UserProfile? = null
    private var userId: String? = null
    private var pageSource = EntrySource.UNKNOWN
    private var tab: String? = "private"
    private var fragment: ProfileFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen before super.onCreate so that it applies to the window. Debug builds
        // use the light status bar helper instead of the full-screen theme.
        if (AppConfig.debug) {
            WatermarkHelper2.applyLightStatusBar(this)
        } else {
            setTheme(ThemeStyle.FullScreen)
        }
        super.onCreate(savedInstanceState)
        if (user == null && userId == null) {
            finish()
            return
        }
        if (pageSource == EntrySource.UNKNOWN) {
            Log.w("Profile", "from unknown page source!!")
            finish()
        }
    }

    // "type" is 1 when the shown profile belongs to the signed-in user, else 0.
    override fun getPageParams(): Bundle {
        user = intent.getSerializableExtra("key_user") as? UserProfile
        userId = intent.getStringExtra("key_user_id")
        val u = user
        // With a full profile, the check compares the profile object; with only an id, it compares
        // the id, which may be null.
        val loginUser = if (u != null) {
            UserManager.getInstance().isCurrentUser(u)
        } else {
            UserManager.getInstance().isCurrentUserId(userId)
        }
        val params = super.getPageParams()
        params.putInt("type", if (loginUser) 1 else 0)
        return params
    }

    override fun createContentFragment(): Fragment {
        user = intent.getSerializableExtra("key_user") as? UserProfile
        // The extra holds an EntrySource name as written by newIntent. A missing or empty value
        // maps to UNKNOWN, which makes onCreate finish the page.
        pageSource = intent.getStringExtra("key_page_source")?.let { value ->
            if (value.isNullOrEmpty()) EntrySource.UNKNOWN else EntrySource.valueOf(value)
        } ?: EntrySource.UNKNOWN

        // Deep link to the own profile, opened from a push.
        val originData = intent.data
        if (originData?.path == "/myprofile") {
            // Replaces any passed-in user with the signed-in one and forces the source to PUSH, so
            // the UNKNOWN check in onCreate passes.
            user = UserManager.getInstance().getUserInfo()
            pageSource = EntrySource.PUSH
            ProfileEnterReporter.reportProfileEnter(pageSource, true)
        }

        // ai_type defaults to 0 and is logged only when non-zero; for example, ai_type=2 logs a
        // map of type to 2.
        val type = UriParams.getIntParam(originData, "ai_type", 0)
        if (type != 0) {
            Analytics.logClick("Click", "AiPushClick", Collections.singletonMap("type", type))
        }

        this.userId = intent.getStringExtra("key_user_id")
        // The tab from the link wins over the one passed in the intent extras.
        tab = UriParams.getStringParam(intent.getData(), "tab", null)
        if (tab.isNullOrEmpty()) {
            tab = intent.getStringExtra("key_default_tab")
        }
        return ProfileFragment.newInstance(pageSource, user, userId, tab, ProfileStyle.NORMAL)
            .also { this.fragment = it }
    }

    override fun getPageName(): String {
        return "PROFILE"
    }

    companion object {
        fun newIntent(
            context: Context, user: UserProfile?, userId: String?,
            pageSource: EntrySource, defaultTab: String?
        ): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("key_user", user)
            intent.putExtra("key_user_id", userId)
            // Stored by name so createContentFragment can map it back to the enum.
            intent.putExtra("key_page_source", pageSource.name)
            intent.putExtra("key_default_tab", defaultTab)
            return intent
        }
    }
}

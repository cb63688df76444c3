package a.a.a.messages.im

import a.a.a.launchdata.SessionIdEvent
import android.util.Log
import app.AppContext
import app.channel.ChannelHelper
import app.cache.resource.KwaiIMManagerInternal
import app.core.feature.chat.link.ChatLinkStateHandler
import app.core.im.LoginRequest
import app.im.IMConfig
import app.im.ImConversationManager
import app.im.Marker
import app.misc.AccountPrefs
import app.user.session.UserManager
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Connects the message link for the signed-in user with the passport token and security key
 * kept at login; the link asks again for them (relogin) when its login is lost. Signing out of
 * the app signs the link out.
 */
object ImInitializer {
    private const val TAG = "ImSdk"

    /** Does nothing for a signed-out user or when no passport token was kept. */
    @JvmStatic
    fun connectIfLoggedIn() {
        val users = UserManager.getInstance()
        if (!users.isLogin) {
            return
        }
        val request = currentLogin() ?: return
        startCore()
        if (!EventBus.getDefault().isRegistered(SignOut)) {
            EventBus.getDefault().register(SignOut)
        }
        ImConversationManager.getDefault().sendMessage(
            request.userId,
            request.token,
            KwaiIMManagerInternal.getDefault().sdkVersion,
            request.security,
            LinkStateHandler
        )
    }

    /** Starts the IM core once per process: text messages, logs under files/kwaiimsdk. */
    private fun startCore() {
        val im = KwaiIMManagerInternal.getDefault()
        if (im.config != null) {
            return
        }
        val app = AppContext.getApp()
        val config = IMConfig.Builder().setAppKey("MV_MASTER").setAllowedTypes(hashSetOf(0)).build()
        config.appName = "MV_MASTER"
        config.releaseChannel = ChannelHelper.channel
        config.logFileDir = File(app.filesDir, "kwaiimsdk").path
        im.init3(app, config)
    }

    /** Signs the IM out when the user signs out of the app (UserManager.logout posts SessionIdEvent). */
    object SignOut {
        @Subscribe
        fun onEvent(event: SessionIdEvent) {
            EventBus.getDefault().unregister(this)
            val im = KwaiIMManagerInternal.getDefault()
            im.logout()
            // The sub-business's sessions end with the user, and the next sign-in starts the core
            // again with the app's settings of that time.
            im.logoutSubBiz()
            im.config = null
        }
    }

    private fun currentLogin(): LoginRequest? {
        val token = AccountPrefs.prefs.getString("passportToken", "") ?: ""
        if (token.isEmpty()) {
            return null
        }
        val userId = UserManager.getInstance().userInfo?.id?.toString() ?: return null
        return LoginRequest(userId, token, AccountPrefs.prefs.getString("passportSecurity", "") ?: "")
    }

    /** The app's side of the link: logs its states and hands the kept login back on relogin. */
    private object LinkStateHandler : ChatLinkStateHandler {
        override fun relogin(marker: Marker) {
            currentLogin()?.let { marker.onLogin(it) }
        }

        override fun onLinkStateChanged(state: Int) {
            Log.i(TAG, "im link state $state")
        }

        override fun onStart() {
            Log.i(TAG, "im session sync started")
        }

        override fun onStop() {
            Log.w(TAG, "im session sync failed")
        }

        override fun onFinish() {
            Log.i(TAG, "im session sync finished")
        }
    }
}

package app.startup

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.channel.ChannelHelper
import app.init.LifecycleCallback
import app.push.log.DebugLogger
import app.push.model.InterceptResult
import app.user.session.UserManager
import com.kwai.mv.home.HomeActivity
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * Start-up task that sets up push (GalroRen) for the app: the signed-in user, the home screen
 * that ends the cold start, and how a message's uri opens the app.
 */
class PushInitializer : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        GalroRen.initialize(application, AppPushConfig(application))
    }

    /** The app's answers to GalroRen. */
    private class AppPushConfig(application: Application) : PushConfig2 {
        override val pushComponent: Any = AppPushCallback(application)

        /** Internal builds log push traffic. */
        override fun isDebug(): Boolean = ChannelHelper.isInternalBuild()

        override fun isHomeActivity(activity: Class<*>): Boolean = activity == HomeActivity::class.java

        /** The REST setting that points the app at a server, when one is set. */
        override fun getServerHost(): String? = System.getProperty("app.rest.url")

        override fun prepareNetwork() {
            DebugLogger.logDebug(TAG, "prepareNetwork(): push services use the app's client factory")
        }

        override fun prepare() {
            DebugLogger.logDebug(TAG, "prepare(): feedback service about to be built")
        }

        override fun onTokenRegistered() {
            DebugLogger.logInfo(TAG, "push token registered for user ${getCurrentUserId()}")
        }

        override fun isLoggedIn(): Boolean = UserManager.getInstance().isLogin

        override fun getCurrentUserId(): Long = UserManager.getInstance().userInfo?.id ?: 0L

        override fun getUserName(): String = UserManager.getInstance().userInfo?.name ?: ""
    }

    /** Messages open their uri through the app's deep-link router. */
    private class AppPushCallback(override val context: Context) : PushCallback {
        /** The app shows no push in-app: every message goes to the notification shade. */
        override fun intercept(message: GalroRenMessage): InterceptResult = InterceptResult.DO_NOT_INTERCEPT

        override fun createIntent(uri: String): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /** Every push goes to the "message" channel NotificationChannelModule creates. */
        override fun getChannelId(messageType: Int): String = "message"
    }

    private companion object {
        const val TAG = "PushInitializer"
    }
}

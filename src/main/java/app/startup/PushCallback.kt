package app.startup

import android.content.Context
import android.content.Intent
import app.push.model.InterceptResult
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * The app side of push: decides whether the business shows a message itself, builds the intent a
 * message's uri opens and names the notification channel of a message type.
 */
interface PushCallback {
    val context: Context

    fun intercept(message: GalroRenMessage): InterceptResult

    fun createIntent(uri: String): Intent

    fun getChannelId(messageType: Int): String
}

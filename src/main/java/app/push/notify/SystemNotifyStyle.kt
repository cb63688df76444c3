/*
 * Gives every notification the same large icon, decoded from AppResources.notification_icon_large
 * with GalroRen.globalContext's resources, and only logs the message.
 */
package app.push.notify

import android.graphics.BitmapFactory
import app.push.handler.PushMessageHandler2
import app.push.log.DebugLogger
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.model.bean.GalroRenMessage
import galroren.internal.AppResources
import androidx.core.app.NotificationCompat

class SystemNotifyStyle : PushMessageHandler2() {

    override fun onMessage(message: GalroRenMessage, builder: NotificationCompat.Builder) {
        DebugLogger.logDebug(
            "SystemNotifyStyle",
            "decorate() called with: message = [$message], builder = [$builder]"
        )
        // The bitmap is decoded again on each call. decodeResource returns null when it cannot
        // decode, which leaves no large icon.
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                GalroRen.globalContext.resources,
                AppResources.notification_icon_large
            )
        )
    }
}

package app.push.handler

import androidx.core.app.NotificationCompat
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * A notification style: decorates the notification builder of a push message (large icon,
 * picture...) after its basic fields are set.
 */
abstract class PushMessageHandler2 {
    abstract fun onMessage(message: GalroRenMessage, builder: NotificationCompat.Builder)
}

package app.im.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.AppContext

/**
 * The chat notifications (channel "im") still shown in the shade.
 */
object ImNotificationHelper {
    private const val CHANNEL_IM = "im"

    /** Removes every shown notification of the chat channel; older systems cannot tell them apart. */
    @JvmStatic
    fun cancelImNotifications() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val manager = AppContext.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        for (shown in manager.activeNotifications) {
            if (shown.notification.channelId == CHANNEL_IM) {
                manager.cancel(shown.tag, shown.id)
            }
        }
    }
}

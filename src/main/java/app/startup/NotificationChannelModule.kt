/*
 * Registers two notification channels, "message" and "im", when the application is created, but
 * only on Android 8.0 (API 26) and later, where channels exist.
 */
package app.startup

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.init.LifecycleCallback
import app.res2.StringResources
import app.util2.ResourceUtils

class NotificationChannelModule : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        // Older versions have no NotificationChannel class, so the whole block is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The "message" channel uses a fixed name, while the "im" name comes from a string
            // resource; both use default importance. Creating an existing channel again on each
            // start is allowed and can update its name.
            val channelList = arrayListOf<NotificationChannel>(
                NotificationChannel("message", "notification", NotificationManager.IMPORTANCE_DEFAULT),
                NotificationChannel(
                    "im",
                    ResourceUtils.getString2(StringResources.message),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )

            (application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannels(
                channelList
            )
        }
    }
}

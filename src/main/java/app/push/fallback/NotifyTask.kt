/*
 * Posts one prepared notification: run builds the Notification from the pair's builder and passes
 * it with the pair's id to NotificationManager.notify, and any exception is reported through
 * PushLogger as EXCEPTION against the message instead of being thrown.
 */
package app.push.fallback

import android.app.NotificationManager
import android.util.Pair
import app.push.intercept.PushLogger
import app.push.model.ErrorType
import com.kwai.xyz.push.core.model.bean.GalroRenMessage
import androidx.core.app.NotificationCompat

class NotifyTask(
    private val manager: NotificationManager,
    private val pair: Pair<Int, NotificationCompat.Builder>,
    private val message: GalroRenMessage
) : Runnable {

    override fun run() {
        try {
            manager.notify(pair.first, pair.second.build())
        } catch (e: Exception) {
            PushLogger.logError(message, ErrorType.EXCEPTION, e.message)
        }
    }

}

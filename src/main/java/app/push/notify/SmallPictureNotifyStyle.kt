/*
 * Sets a notification's large icon from the message's smallImage URL, which is loaded through
 * Glide with the push component's context while the call blocks for up to five seconds. A missing
 * URL, a thrown error or a null result each leave the large icon null. The last two are each
 * reported once as IMAGE_LOAD_FAILED.
 */
package app.push.notify

import com.bumptech.glide.Glide
import android.graphics.Bitmap
import app.push.handler.PushMessageHandler2
import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.model.TechStatus
import app.startup.PushCallback
import app.startup.PushConfig2
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.model.bean.GalroRenMessage
import java.util.concurrent.TimeUnit
import androidx.core.app.NotificationCompat

class SmallPictureNotifyStyle : PushMessageHandler2() {

    override fun onMessage(message: GalroRenMessage, builder: NotificationCompat.Builder) {
        DebugLogger.logDebug(
            "SmallPictureNotifyStyle",
            "decorate() called with: message = [$message], builder = [$builder]"
        )
        // No URL means no load and no failure report, and the large icon ends up null.
        val bitmap: Bitmap? = if (message.smallImage.isNullOrEmpty()) {
            null
        } else {
            var loadFailed = false
            val loaded: Bitmap? = try {
                // request the small image as a bitmap and wait for it synchronously
                val requestBuilder = Glide.with(((GalroRen.initConfig as PushConfig2).pushComponent as PushCallback).context)
                    .asBitmap()
                // use the image url as the request's model
                requestBuilder.load(message.smallImage)
                // get() blocks the calling thread. A timeout after 5 seconds, a failed load or an
                // interruption throws, and the catch below handles it.
                requestBuilder.submit().get(5, TimeUnit.SECONDS)
            } catch (e: Throwable) {
                loadFailed = true
                DebugLogger.logError("SmallPictureNotifyStyle", "decorate: ", e)
                PushTechLogger.logTechStatus(
                    TechStatus.IMAGE_LOAD_FAILED,
                    e.message,
                    message
                )
                null
            }
            // Skipped after a caught failure, which the catch already reported.
            if (loaded == null && !loadFailed) {
                PushTechLogger.logTechStatus(
                    TechStatus.IMAGE_LOAD_FAILED,
                    "small icon load failed",
                    message
                )
            }
            loaded
        }
        // Passing null here clears any large icon set earlier on this builder.
        builder.setLargeIcon(bitmap)
    }
}

/*
 * Glide listener for push notification images: failures go to the crash reporter and analytics,
 * and roughly one in a thousand successes is logged.
 */
package app.resource.drawable

import android.graphics.Bitmap
import app.analytics.Analytics
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.bugly.crashreport.CrashReport

class PushImageListener : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        val imagePath = model.toString()
        val ex = RuntimeException(
            "Old push notification icon image load failed with path: $imagePath",
            e
        )
        // A failing crash reporter is caught here so it cannot break Glide's failure callback.
        try {
            CrashReport.postCatchedException(ex)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Logs the same event that PushImageReporter.report(false) would.
        Analytics.analytics.logClick("State", "PushImageLoad", hashMapOf("status" to "fail"))
        // Returning false leaves Glide's default failure handling in place.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Only a small sample of successful loads is reported
        if (Math.random() < 0.001) {
            PushImageReporter.report(true)
        }
        // Returning false lets the target still receive the bitmap.
        return false
    }
}

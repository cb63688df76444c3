/*
 * Measures how long an image request took, from startTimer until Glide delivers the resource, and
 * logs that time with the work's position and video details. Both callbacks return false, so Glide
 * still handles the result itself.
 */
package app.social.report

import android.graphics.drawable.Drawable
import android.os.SystemClock
import app.analytics.Analytics
import app.social.model.SocialWork
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.json.JSONObject

/**
 * Logs a VelroRel event each time Glide delivers the image. Set work and position, and call
 * startTimer, before the request.
 */
class ShowReporter : RequestListener<Drawable> {

    var work: SocialWork? = null
    /**
     * Elapsed-realtime of the last startTimer call; it stays 0 until startTimer is called.
     */
    private var startTime = 0L
    private var lastShowTime = 0L

    var position: Int = -1

    fun startTimer() {
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Without a work set, nothing is logged.
        val vr = work ?: return false
        lastShowTime = SystemClock.elapsedRealtime()
        // Example: startTimer at 5000 ms and delivery at 5320 ms gives time 320.
        val time = (lastShowTime - startTime).toInt()

        Analytics.logClick("Show", "VelroRel", mutableMapOf<String, Any?>().apply {
            put("position", position)
            put("time", time)
            put("id", vr.video.exposureId)
            put("type", 12)
            val video = vr.video
            // The video details go in as a nested JSON object.
            val videoPackage = JSONObject()
            videoPackage.put("feedId", video.feedId)
            videoPackage.put("videoId", video.videoId)
            videoPackage.put("templateId", video.templateId)
            videoPackage.put("llsid", video.llsId)
            videoPackage.put("authorId", video.user?.id)
            videoPackage.put("isSlideEnter", false)
            put("videoPackage", videoPackage)
            put("llsid", vr.llsid)
        })
        // False lets Glide set the drawable on the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Failures are not logged; false leaves Glide's default failure handling in place.
        return false
    }


}

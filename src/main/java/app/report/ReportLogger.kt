/*
 * Logs a "Click"/"Report" analytics event carrying the source and reason enum names and the
 * identity id. It adds a videoPackage JSON object when a video is given and llsid when that value
 * is non-null.
 */
package app.report

import app.analytics.Analytics
import app.model2.VideoModel
import org.json.JSONObject

internal object ReportLogger {

    fun logReport(source: ReportSource, reason: ReportReason, identityId: String, video: VideoModel?, llsid: Long?) {
        val dataMap = mutableMapOf<String, Any>(
                "reportSource" to source.name,
                "reportType" to reason.name,
                "identityId" to identityId
        )

        // A null video or llsid simply leaves those keys out.
        video?.also { video ->
            val videoPackage = JSONObject().apply {
                put("feedId", video.feedId)
                put("videoId", video.videoId)
                put("templateId", video.templateId)
                put("llsid", video.llsId)
                put("authorId", video.user?.id)
                put("isSlideEnter", false)
            }
            dataMap["videoPackage"] = videoPackage
        }

        llsid?.let {
            dataMap["llsid"] = it
        }

        Analytics.instance.logEvent("Click", "Report", dataMap)
    }

}

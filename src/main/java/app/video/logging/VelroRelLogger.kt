/*
 * Logs video exposures. After the base class's handling, it sends a "Show" analytics event named
 * VelroRel with the position, time, exposure id, llsid and style type, plus a nested videoPackage
 * JSON about the video.
 */
package app.video.logging

import app.analytics.Analytics
import a.a.a.exposure.ExposureLogger
import app.model2.VideoModel
import org.json.JSONObject

class VelroRelLogger(private val startPosition: Int, private val styleType: Int) :
    ExposureLogger<VideoModel>() {

    override fun logExposure(item: VideoModel, position: Int, time: Int) {
        super.logExposure(item, position, time)
        val map = mapOf<String, Any?>(
            "position" to position,
            "time" to time,
            "id" to item.exposureId,
            "llsid" to item.llsId,
            "type" to styleType,
        )
        // A position that differs from the start position counts as reached by sliding. For
        // example, start 3 and shown at 4 gives true.
        val isSlideEnter = position != startPosition
        val videoPackage = JSONObject()
        videoPackage.put("feedId", item.feedId)
        videoPackage.put("videoId", item.videoId)
        videoPackage.put("templateId", item.templateId)
        videoPackage.put("llsid", item.llsId)
        videoPackage.put("authorId", item.user?.id)
        videoPackage.put("isSlideEnter", isSlideEnter)
        val result = map.toMutableMap()
        result["videoPackage"] = videoPackage
        Analytics.logEvent("Show", "VelroRel", result)
    }
}

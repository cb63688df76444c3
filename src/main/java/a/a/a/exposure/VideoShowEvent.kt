/*
 * Logs a "Show" analytics event per video exposure after the base logger runs, nesting the video's
 * ids in a videoPackage JSON object.
 */
package a.a.a.exposure

import app.analytics.Analytics
import app.model2.VideoModel
import org.json.JSONObject

class VideoShowEvent(private val type: Int) : ExposureLogger<Exposable>() {

    override fun logExposure(item: Exposable, position: Int, time: Int) {
        // Any Exposable that is not a VideoModel throws ClassCastException here.
        item as VideoModel

        super.logExposure(item, position, time)

        val dataMap = mutableMapOf<String, Any?>()

        dataMap["position"] = position
        dataMap["time"] = time
        dataMap["id"] = item.videoId
        dataMap["llsid"] = item.llsId
        dataMap["type"] = type
        val videoPackage = JSONObject()
        videoPackage.put("feedId", item.feedId)
        videoPackage.put("videoId", item.videoId)
        videoPackage.put("templateId", item.templateId)
        videoPackage.put("llsid", item.llsId)
        // When user is null, put with a null value leaves authorId out of the object.
        videoPackage.put("authorId", item.user?.id)
        videoPackage.put("isSlideEnter", false)
        dataMap["videoPackage"] = videoPackage

        Analytics.instance.logEvent("Show", "VelroRel", dataMap)
    }

}

/*
 * Reports video preview clicks and shows to Analytics. Both build the same payload and send it as
 * a JSON string: clicks go under the caller's action name, shows under VideoPreviewShow.
 */
package app.video.logging

import app.analytics.Analytics
import app.model2.VideoModel
import org.json.JSONObject

object VideoPreviewLogger {
    fun reportClick(action: String, model: VideoModel, isSlideEnter: Boolean) {
        val jsonObject = buildPayload(model, isSlideEnter)
        Analytics.logEvent("Click", action, jsonObject.toString())
    }

    fun reportShow(model: VideoModel, isSlideEnter: Boolean) {
        val jsonObject = buildPayload(model, isSlideEnter)
        Analytics.logEvent("Show", "VideoPreviewShow", jsonObject.toString())
    }

    fun buildPayload(model: VideoModel, isSlideEnter: Boolean): JSONObject {
        return JSONObject().also {
            // Top-level FeedId and VideoId are left out when they equal -1, but videoPackage
            // always carries both, so a -1 still appears there.
            if (model.feedId != -1L) it.put("FeedId", model.feedId)
            if (model.videoId != -1L) it.put("VideoId", model.videoId)
            val videoPackage = JSONObject()
            videoPackage.put("feedId", model.feedId)
            videoPackage.put("videoId", model.videoId)
            videoPackage.put("templateId", model.templateId)
            videoPackage.put("llsid", model.llsId)
            videoPackage.put("authorId", model.user?.id)
            videoPackage.put("isSlideEnter", isSlideEnter)
            it.put("videoPackage", videoPackage)
        }
    }
}

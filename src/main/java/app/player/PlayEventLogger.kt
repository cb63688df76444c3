/*
 * Turns a PlayContext into a JSON parameter object and logs play events named after the kind of
 * content. buildEventParams takes fields from the library item, then from the video, then from the
 * context itself. reportStartPlay adds timing fields to those parameters and picks the event name.
 */
package app.player

import app.analytics.Analytics
import org.json.JSONObject

object PlayEventLogger {
    fun reportStartPlay(playContext: PlayContext, duration: Long) {
        val params = buildEventParams(playContext)
        params.put("isAutoPlay", false)
        params.put("time", duration)
        // A template takes precedence over a library item, and a context with neither is logged as
        // a video preview.
        var name = "VideoPreviewStartPlay"
        if (playContext.isTemplate) {
            name = "TemplateStartPlay"
        } else if (playContext.libraryItem != null) {
            name = "LibraryItemStartPlay"
        }
        Analytics.logEvent("Click", name, "${params}")
    }

    fun buildEventParams(playContext: PlayContext) = JSONObject().apply {
        val libraryItem = playContext.libraryItem
        if (libraryItem != null) {
            put("templateId", libraryItem.id)
            put("llsid", libraryItem.llsId)
            put("duration", libraryItem.duration)
        }

        val videoInfo = playContext.videoInfo
        if (videoInfo != null) {
            put("FeedId", videoInfo.feedId)
            put("VideoId", videoInfo.videoId)
            put("llsid", videoInfo.llsId)
            put("page", playContext.pageType.name.lowercase())
            val videoPackage = JSONObject()
            videoPackage.put("feedId", videoInfo.feedId)
            videoPackage.put("videoId", videoInfo.videoId)
            videoPackage.put("templateId", videoInfo.templateId)
            videoPackage.put("llsid", videoInfo.llsId)
            videoPackage.put("authorId", videoInfo.user?.id)
            videoPackage.put("isSlideEnter", false)
            put("videoPackage", videoPackage)
        }
        // Later puts replace earlier ones under the same key, so llsid comes from the context when
        // it is nonzero, else from the video, else from the library item; for example, item 5,
        // video 7 and context 0 give 7.
        if (playContext.llsId != 0L) {
            put("llsid", playContext.llsId)
        }
        put("librarycategoryId", playContext.libraryCategoryId)
        put("tagId", playContext.tagId)
        put("tagName", playContext.tagName)
    }
}

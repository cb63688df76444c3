/*
 * Logs click events for a social work's video: entering the next item and liking a video. Each
 * event carries the work's llsid and a nested JSON package of the video's ids, template and
 * author.
 */
package app.social.report

import app.analytics.Analytics
import app.social.model.SocialWork
import org.json.JSONObject

internal object VideoEventReporter {

    fun reportEnterNext(work: SocialWork, click: Boolean) {
        Analytics.logClick("Click", "EnterNext", mutableMapOf<String, Any?>().apply {
            // The flag picks whether the entry is reported as a click or a scroll.
            put("type", if (click) "click" else "scroll")
            val video = work.video
            val videoPackage = JSONObject()
            videoPackage.put("feedId", video.feedId)
            videoPackage.put("videoId", video.videoId)
            videoPackage.put("templateId", video.templateId)
            videoPackage.put("llsid", video.llsId)
            videoPackage.put("authorId", video.user?.id)
            videoPackage.put("isSlideEnter", false)
            put("videoPackage", videoPackage)
            put("llsid", work.llsid)
        })
    }

    fun reportLikeVideo(work: SocialWork, slide: Boolean) {
        Analytics.logClick("Click", "LikeVideo", mutableMapOf<String, Any?>().apply {
            // The flag maps true to click and false to scroll.
            put("type", if (slide) "click" else "scroll")
            // targetId is the work's user id, separate from the video author id in the package.
            put("targetId", work.user.id)
            put("llsid", work.llsid)
            val video = work.video
            val videoPackage = JSONObject()
            videoPackage.put("feedId", video.feedId)
            videoPackage.put("videoId", video.videoId)
            videoPackage.put("templateId", video.templateId)
            videoPackage.put("llsid", video.llsId)
            videoPackage.put("authorId", video.user?.id)
            videoPackage.put("isSlideEnter", false)
            put("videoPackage", videoPackage)
        })
    }


}

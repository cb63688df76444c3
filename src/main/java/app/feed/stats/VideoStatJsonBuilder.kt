/*
 * Builds the common analytics JSON for a video event. The tab id becomes a lowercase entry source
 * name, used for both page and entryPageSource. Template and llsid fields sit beside a nested
 * videoPackage.
 */
package app.feed.stats

import app.analytics.EntrySource
import app.model2.VideoModel
import org.json.JSONObject

object VideoStatJsonBuilder {
    fun buildCommonJson(tab: Int, model: VideoModel): JSONObject {
        val json = JSONObject()
        val source = tabOf(tab)
        json.put("page", source.name.lowercase())
        json.put("entryPageSource", source.name.lowercase())
        json.put("templateId", model.templateId)
        json.put("llsid", model.llsId)
        val videoPackage = JSONObject()
        videoPackage.put("feedId", model.feedId)
        videoPackage.put("videoId", model.videoId)
        videoPackage.put("templateId", model.templateId)
        videoPackage.put("llsid", model.llsId)
        // With no user, authorId is left out, because put with a null value removes the key.
        videoPackage.put("authorId",model.user?.id)
        videoPackage.put("isSlideEnter",false)
        json.put("videoPackage", videoPackage)
        return json
    }

    fun tabOf(tab: Int): EntrySource {
        // For example, tab 16 gives FEED, so page is "feed"; tab 5 falls through to HOME, giving
        // "home".
        return when (tab) {
            -1 -> EntrySource.FOLLOW
            16 -> EntrySource.FEED
            else -> EntrySource.HOME
        }
    }
}

/*
 * Logs click events from the video detail page. Each report method gets a shared payload from
 * buildCommonJson, may add one field of its own, and logs the payload as a string under the
 * "Click" category with its own event name. The like and unlike events send only the shared
 * payload.
 */
package app.analytics2

import app.analytics.Analytics
import app.analytics.EntrySource
import app.model2.VideoModel
import org.json.JSONObject
import java.util.Locale

object AnalyticsReporter {

  fun reportClickMessage(
      videoModel: VideoModel
  ) {
    val json = buildCommonJson(videoModel, null, false)
    // The author id is added at the top level as targetId, and it also appears as authorId inside
    // videoPackage.
    json.put("targetId", videoModel.user.id)
    Analytics.logEvent("Click", "ClickMessageBtn", json.toString())
  }

  fun reportCollect(
      videoModel: VideoModel,
      entrySource: EntrySource?,
      enterByScroll: Boolean
  ) {
    val json = buildCommonJson(videoModel, entrySource, enterByScroll)
    // The template id is added at the top level here, and buildCommonJson also puts it inside
    // videoPackage.
    json.put("templateId", videoModel.templateId)
    Analytics.logEvent("Click", "Collect", json.toString())
  }

  fun reportCollectCancel(
      videoModel: VideoModel,
      entrySource: EntrySource?,
      enterByScroll: Boolean
  ) {
    val json = buildCommonJson(videoModel, entrySource, enterByScroll)
    json.put("templateId", videoModel.templateId)
    Analytics.logEvent("Click", "CollectCancel", json.toString())
  }

  fun reportFollowUser(
      videoModel: VideoModel,
      entrySource: EntrySource?,
      enterByScroll: Boolean
  ) {
    val json = buildCommonJson(videoModel, entrySource, enterByScroll)
    json.put("targetId", videoModel.user.id)
    Analytics.logEvent("Click", "FollowUser", json.toString())
  }

  fun reportLikeVideo(
      videoModel: VideoModel,
      entrySource: EntrySource?,
      enterByScroll: Boolean
  ) {
    val json = buildCommonJson(videoModel, entrySource, enterByScroll)
    Analytics.logEvent("Click", "LikeVideo", json.toString())
  }

  fun reportUnlikeVideo(
      videoModel: VideoModel,
      entrySource: EntrySource?,
      enterByScroll: Boolean
  ) {
    val json = buildCommonJson(videoModel, entrySource, enterByScroll)
    Analytics.logEvent("Click", "UnlikeVideo", json.toString())
  }

  /**
   * Builds the fields every event shares. The page is always "detail". The llsid appears both at
   * the top level and inside the nested videoPackage object.
   */
  fun buildCommonJson(
      videoModel: VideoModel,
      entrySource: EntrySource?,
      enterByScroll: Boolean
  ): JSONObject {
    val json = JSONObject()
    json.put("page", "detail")
    json.put("llsid", videoModel.llsId)
    if (entrySource != null) {
      // The key is left out when entrySource is null. Otherwise the enum name is lowercased with
      // the default locale, so HOME becomes "home".
      json.put("entryPageSource", entrySource.name.lowercase(Locale.getDefault()))
    }
    json.put(
        "videoPackage",
        JSONObject().apply {
          put("feedId", videoModel.feedId)
          put("videoId", videoModel.videoId)
          put("templateId", videoModel.templateId)
          put("llsid", videoModel.llsId)
          // With org.json, putting a null value removes the key, so authorId is left out when user
          // is null.
          put("authorId", videoModel.user?.id)
          put("isSlideEnter", enterByScroll)
        }
    )
    return json
  }
}

/*
 * Each toJson call packs one feed's ids, its author id and the slide-entry flag into a new JSON
 * object.
 */
package app.analytics

import app.model2.VideoModel

import org.json.JSONObject

/**
 * a json obj builder for a feed
 */
class FeedJsonBuilder(private val feed: VideoModel,
    private val slideEnter: Boolean) {

  fun toJson(): JSONObject {
    return JSONObject().apply {
      put("feedId", feed.feedId)
      put("videoId", feed.videoId)
      put("templateId", feed.templateId)
      put("llsid", feed.llsId)
      // A null user stores null, which leaves the key out.
      put("authorId", feed.user?.id)
      put("isSlideEnter", slideEnter)
    }
  }

}

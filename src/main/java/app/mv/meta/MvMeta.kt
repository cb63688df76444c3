/*
 * Holds the ids and choices made for one music video and flattens them into a JsonObject of
 * request parameters.
 */
package app.mv.meta

import com.google.gson.JsonObject

data class MvMeta(
  var templateId: Long = 0,
  var beatId: String = "",
  var filterId: Long = 0,
  var maskId: Long = 0,
  var quoteId: Int = 0,
  var textStyleId: Long = 0,
  var musicId: Long = 0,
  var musicStartTime: Long = 0,
  var lyricsShown: Boolean = false,
  var watermarkSlogan: String = "",
  var watermarkId: Long = -1
) {
  /**
   * Each call builds a new object with one property per field. Defaults go out as written, such as
   * watermarkId -1 and empty strings.
   */
  fun toParams(): JsonObject {
    val filter = JsonObject()
    filter.addProperty("templateId", templateId)
    filter.addProperty("filterId", filterId)
    filter.addProperty("maskId", maskId)
    // beatId goes out under the key lanvaRoType.
    filter.addProperty("lanvaRoType", beatId)
    filter.addProperty("quoteId", quoteId)
    filter.addProperty("textStyleId", textStyleId)
    // The key starts with a capital M, unlike the other keys, so readers must look up MusicId.
    filter.addProperty("MusicId", musicId)
    filter.addProperty("musicStartTime", musicStartTime)
    filter.addProperty("lyricsShown", lyricsShown)
    filter.addProperty("watermarkSlogan", watermarkSlogan)
    filter.addProperty("watermarkId", watermarkId)
    return filter
  }
}

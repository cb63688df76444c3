/*
 * Logs a "Show" analytics event for each exposed video card after the base logger's own handling,
 * combining template details with this page's type, library category and optional tag values.
 */
package app.velrorel.stat

import app.analytics.Analytics
import a.a.a.exposure.Exposable
import a.a.a.exposure.ExposureLogger
import app.model.VideoCardModel

internal class VelroRelStat(
  private val type: Int = 0,
  private val librarycategoryId: Int = 0,
  private val tagId: String = "",
  private val tagName: String = ""
) : ExposureLogger<Exposable>() {

  override fun logExposure(exposable: Exposable, position: Int, time: Int) {
    val model = (exposable as VideoCardModel).model
    super.logExposure(exposable, position, time)
    Analytics.logEvent(
      "Show",
      "VelroRel",
      mutableMapOf<String, Any>()
        .apply {
          put("templateType", model.templateType ?: "")
          // Only the first category is sent, and the key is left out when there are none.
          if (!model.elreRixCategories.isNullOrEmpty()) {
            put("magicFaceGroupId", model.elreRixCategories!!.first())
          }
          put("position", position)
          put("time", time)
          // A null exposureId throws here, after the base logger has already run, so no event is
          // sent.
          put("id", model.exposureId!!)
          put("llsid", model.llsId)
          model.expTag?.let { put("expTag", it) }
          put("templateMode", model.makeMode)
          put("type", type)
          put("librarycategoryId", librarycategoryId)
          // Empty tag values, the defaults, are left out rather than sent as empty strings.
          if (tagId.isNotEmpty()) {
            put("tagId", tagId)
          }
          if (tagName.isNotEmpty()) {
            put("tagName", tagName)
          }
        }
    )
  }
}

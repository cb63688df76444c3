package app.media.mv.util

import app.analytics.Analytics

/** Analytics events of the template resources and the music search. */
object LogUtils {

  /** Where a template's resources came from ("cache" when they were already downloaded). */
  @JvmStatic
  fun logTemplateSource(source: String) {
    Analytics.logEvent("State", "TemplateSource", mapOf("source" to source))
  }

  /** A music search for keyword. */
  @JvmStatic
  fun logSearchKeyword(keyword: String) {
    Analytics.logEvent("Click", "MusicSearch", mapOf("keyword" to keyword))
  }
}

package app.music.effect.model

import a.a0.d.f
import a.m.f.d0.c
import app.AppContext
import app.DrawableRes

//音乐滤镜
open class LanvaRoBeat constructor(
    @c("beatId") val beatId: Long = 0L,
    @c("name") val name: String? = null,
    @c("coverUrl") var coverUrl: String? = null,
    @c("resourceUrl") val resourceUrl: String? = null,
    @c("resourceMd5") var resourceMd5: String? = null,
    @c("score") val score: Int = 0,
    @c("showTag") val showTag: Int = 0,
    @c("status") val status: Int = 0
) {
  /**
   * Matches presetKey, e.g. beatId 42 gives "preset42".
   */
  val presetPath get() = presetKey(beatId)

  companion object {
    fun presetKey(beatId: Long) = "preset$beatId"

    // Placeholder beat with id 0 and empty resource fields. It is built during class
    // initialization, so the app context must exist by then.
    val NONE = LanvaRoBeat(
        beatId = 0L, "none",
        f.a(AppContext.getApp(), DrawableRes.ic_none_edit_normal)
            .toString(), "", "", 0, 0, 0)
  }
}

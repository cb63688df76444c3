/*
 * Beat model returned by the beat endpoints and copied field by field into database records.
 * presetPath turns the id into a key: beatId 12 gives preset12.
 */
package app.music.effect.model

import a.a0.d.ResourceUris
import com.google.gson.annotations.SerializedName
import app.AppContext
import app.DrawableRes

//音乐滤镜
open class LanvaRoBeat constructor(
    @SerializedName("beatId") val beatId: Long = 0L,
    @SerializedName("name") val name: String? = null,
    @SerializedName("coverUrl") var coverUrl: String? = null,
    @SerializedName("resourceUrl") val resourceUrl: String? = null,
    @SerializedName("resourceMd5") var resourceMd5: String? = null,
    @SerializedName("score") val score: Int = 0,
    @SerializedName("showTag") val showTag: Int = 0,
    @SerializedName("status") val status: Int = 0
) {
  val presetPath get() = presetKey(beatId)

  companion object {
    fun presetKey(beatId: Long) = "preset$beatId"

    // Placeholder beat with id 0 and a bundled drawable as its cover. Building it needs the app
    // context when the companion first loads.
    val NONE = LanvaRoBeat(
        beatId = 0L, "none",
        ResourceUris.drawableUri(AppContext.getApp(), DrawableRes.ic_none_edit_normal)
            .toString(), "", "", 0, 0, 0)
  }
}

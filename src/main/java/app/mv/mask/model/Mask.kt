/*
 * Gson model of one server mask entry: cover, resource URL and checksum, config, alignment and a
 * mutable time range.
 */
package app.mv.mask.model

import com.google.gson.annotations.SerializedName

open class Mask(
  @SerializedName("maskId")
  val id: Long,
  @SerializedName("name")
  val name: String?,
  @SerializedName("showTag")
  val maskType: Int,
  @SerializedName("coverUrl")
  val coverUri: String?,
  @SerializedName("resourcesUrl")
  val resUrl: String?,
  @SerializedName("resourcesMd5")
  val resMd5: String?,
  @SerializedName("maskConfig")
  val config: String?,
  @SerializedName("align")
  val align: Int
) : Cloneable {
  /** Time range of the mask on the video, in seconds; 0 to 0 when the server gives none. */
  @SerializedName("startTime")
  var startTime: Double = 0.0
  @SerializedName("endTime")
  var endTime: Double = 0.0

  /**
   * Object.clone makes a shallow copy, so the copy shares the strings and other references.
   */
  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    return super.clone()
  }

  /**
   * No-argument form with id 0, alignment 0 and null strings.
   */
  constructor() : this(0L, null, 0, null, null, null, null, 0)
}

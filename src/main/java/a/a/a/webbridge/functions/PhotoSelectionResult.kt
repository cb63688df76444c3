/*
 * Reply for selectPhoto: a list of photos, each holding the base64 of the file's bytes, the
 * decoded bitmap's width and height, and the file extension; mResult is preset to 1.
 */
package a.a.a.webbridge.functions

import app.yoda.handler.BaseResult
import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal class PhotoSelectionResult internal constructor(@field:SerializedName("data") val data: MutableList<EncodedPhoto> = ArrayList()) : BaseResult(), Serializable {

  internal class EncodedPhoto internal constructor(
      @field:SerializedName("base64") val base64: String,
      @field:SerializedName("width") val width: Int, @field:SerializedName("height") val height: Int,
      @field:SerializedName("fileType") val fileType: String
  )

  init {
    this.mResult = 1
  }
}

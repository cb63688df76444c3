/*
 * Gson-mapped selectPhoto request. maxWidth and maxHeight stay null when absent so
 * SelectPhotoFunction's defaults apply, and aspectX and aspectY set the crop ratio.
 */
package a.a.a.webbridge.functions

import com.google.gson.annotations.SerializedName

internal class SelectPhotoParams {

  @SerializedName("count")
  var count: Int = 0
  @SerializedName("maxFileSize")
  var maxFileSize: Long = 0
  @SerializedName("maxWidth")
  var maxWidth: Int? = null
  @SerializedName("maxHeight")
  var maxHeight: Int? = null
  @SerializedName("aspectX")
  var aspectX: Int = 0
  @SerializedName("aspectY")
  var aspectY: Int = 0
  @SerializedName("detection")
  var detection: Int = 0
}

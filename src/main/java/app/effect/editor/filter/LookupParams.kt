/*
 * Lookup settings from params.txt. name is the file inside the resource's lookup folder.
 */
package app.effect.editor.filter

import com.google.gson.annotations.SerializedName

class LookupParams {
  @SerializedName("type")
  var type = 0

  @SerializedName("dimension")
  var dimension = 0

  @SerializedName("intensity")
  var intensity = 0f

  @SerializedName("name")
  var name: String? = null
}

/*
 * Gson target whose errCode is filled from the JSON reason key.
 */
package im.block.reason

import com.google.gson.annotations.SerializedName

class ErrorResponse {
  @SerializedName("reason")
  var errCode = 0
}

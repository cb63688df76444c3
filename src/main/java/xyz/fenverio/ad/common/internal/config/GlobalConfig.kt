/*
 * App-wide defaults for the timeout and the total count limit, with the limit read from the JSON
 * key maxCount.
 */
package xyz.fenverio.ad.common.internal.config

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GlobalConfig(
  val timeout: Int = 10000,

  @SerializedName("maxCount")
  val totalCountLimit: Int = 1000
) {
  companion object {
    val Default = GlobalConfig()
  }
}

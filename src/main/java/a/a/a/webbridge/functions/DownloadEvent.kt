/*
 * Serializable payload of a result code, request id and progress, with Gson names equal to the
 * property names.
 */
package a.a.a.webbridge.functions

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DownloadEvent(
  @field:SerializedName("result") var result: Int = 0,
  @field:SerializedName("reqId") var reqId: String? = null,
  @field:SerializedName("progress") var progress: Int = 0
) : Serializable

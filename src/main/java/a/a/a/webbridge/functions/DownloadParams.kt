/*
 * Gson-mapped download request: url, type, directory, request id and two flags that default to
 * false.
 */
package a.a.a.webbridge.functions

import com.google.gson.annotations.SerializedName

class DownloadParams {

  enum class DownloadType {
    /**
     * JSON must send "unknow" to get UNKNOWN; Gson leaves type null for names it does not know.
     */
    @SerializedName("unknow")
    UNKNOWN,

    @SerializedName("image")
    IMAGE,

    @SerializedName("video")
    VIDEO,

    @SerializedName("app")
    APP
  }

  @SerializedName("url")
  var url: String? = null

  @SerializedName("type")
  var type: DownloadType? = null

  @SerializedName("dir")
  var dir: String? = null

  @SerializedName("reqId")
  var reqId: String? = null

  @SerializedName("autoDelete")
  var autoDelete: Boolean = false

  @SerializedName("autoInstall")
  var autoInstall: Boolean = false
}

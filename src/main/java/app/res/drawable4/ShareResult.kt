package app.res.drawable4

import com.google.gson.annotations.SerializedName

/**
 * How a share from a web page went, sent to the page as the "shareres" event: the result code (1
 * shared, else a ShareErrorCode), the page's reqId and the platform shared to.
 */
class ShareResult(
  @SerializedName("result") val result: Int,
  @SerializedName("reqId") val reqId: String,
  @SerializedName("platform") val platform: String
)

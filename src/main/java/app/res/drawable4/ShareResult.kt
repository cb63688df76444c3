package app.res.drawable4

import com.google.gson.annotations.SerializedName

/** How a share from a web page went, sent to the page as the "shareres" event. */
class ShareResult(
  @SerializedName("progress") val progress: Int,
  @SerializedName("shareType") val shareType: String,
  @SerializedName("source") val source: String
)

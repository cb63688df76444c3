package app.res.drawable4

import com.google.gson.annotations.SerializedName

/** What a share carries: plain text, a link, an image or a video. */
enum class ShareContentType {
  @SerializedName(value = "text", alternate = ["TEXT"]) TEXT,
  @SerializedName(value = "link", alternate = ["LINK"]) LINK,
  @SerializedName(value = "image", alternate = ["IMAGE"]) IMAGE,
  @SerializedName(value = "video", alternate = ["VIDEO"]) VIDEO
}

/*
 * Serializable, Gson-mapped counters for a work's likes, comments and shares, plus whether the
 * current user has liked it.
 */
package app.interaction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InteractionStats : Serializable {
  @SerializedName("liked")
  var liked: Boolean = false // 点赞状态，true:已点赞  false:未点赞
  @SerializedName("likedCount")
  var likedCount: Int = 0 // 作品点赞总数
  @SerializedName("commentCount")
  var commentCount: Int = 0 // 作品评论总数
  @SerializedName("sharedWhatsppCount")
  var shareCount: Int = 0 // 作品分享导出总数
}

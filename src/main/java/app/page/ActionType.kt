/*
 * Actions a page can request, which Gson serializes as "action_" strings; the close action maps to
 * NONE, the default.
 */
package app.page

import com.google.gson.annotations.SerializedName

enum class ActionType {
  @SerializedName("action_close")
  NONE, // 默认
  @SerializedName("action_share")
  SHARE_OR_SAVE_VIDEO, // 分享或保存视频
  @SerializedName("action_play_video")
  PLAY_VIDEO, // 播放视频
  @SerializedName("action_like")
  LIKE, // 点赞
  @SerializedName("action_comment")
  SEND_COMMENT, // 发送评论
  @SerializedName("action_letter")
  IM // 私信
}

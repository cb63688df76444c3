/*
 * Notification kinds parsed from the numeric notificationType string. Each holds a message
 * resource that is formatted with the sender name and a bitmask read by Notice.isValid.
 */
package app.notice.model

import com.google.gson.annotations.SerializedName
import a.a.a.messages.StringResources

enum class NoticeType(val type: Int, val textId: Int, val supportApp: Int) {
    @SerializedName("0")
    UNKNOWN(0, 0, 0),
    @SerializedName("2")
    USER_FOLLOW_ME(2, StringResources.someone_followed_you, 3),
    @SerializedName("3")
    USER_LIKE_MY_WORK(3, StringResources.someone_liked_your_poset, 3),
    @SerializedName("4")
    USER_COMMENT_ME(4, StringResources.someone_replied_your_post, 3),
}

package app.social.model

import app.model2.UserProfile
import app.model2.VideoModel
import com.google.gson.annotations.SerializedName

/**
 * One card of the social recommend list: a user, the video shown for them, the request's llsid
 * and the user's last active time. The llsid is the list request's and is logged beside the
 * video's own llsId.
 */
class SocialWork(
    @SerializedName("video") val video: VideoModel = VideoModel(),
    @SerializedName("user") val user: UserProfile = UserProfile(),
    @SerializedName("llsid") val llsid: Long = 0L,
    @SerializedName("lastActiveMs") val activeTime: Long = 0L,
) {
    /** The card's video, as the cover and preload code names it. */
    val feed: VideoModel get() = video
    val videoRef: VideoModel get() = video
}

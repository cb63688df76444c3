package app.social.like

import app.net.response.StringResponse
import d0.a.l
import k0.j0.c
import k0.j0.e
import k0.j0.n

interface SocialApi {
    /**
     * LikeActionHelper passes the video owner's id as targetUser.
     */
    @e
    @n("mv/oplike/like")
    fun likeVideo(
        @c("targetUser") targetUser: Long,
        @c("videoId") videoId: Long
    ): l<StringResponse>

    @e
    @n("mv/oplike/unLike")
    fun unlikeVideo(
        @c("targetUser") targetUser: Long,
        @c("videoId") videoId: Long
    ): l<StringResponse>

    /**
     * shareChannel takes a SharePlatform ordinal, so WHATSAPP sends 1.
     */
    @e
    @n("mv/ugc/share")
    fun shareVideo(
        @c("videoId") videoId: Long,
        @c("shareChannel") shareChannel: Int
    ): l<StringResponse>
}

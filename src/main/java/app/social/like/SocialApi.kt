/*
 * Declares the Retrofit form-encoded POST endpoints for liking, unliking and sharing a video. Each
 * returns an Observable of StringResponse, and callers choose the scheduler and the error
 * handling.
 */
package app.social.like

import app.net.response.StringResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SocialApi {
    @FormUrlEncoded
    @POST("mv/oplike/like")
    fun likeVideo(
        @Field("targetUser") targetUser: Long,
        @Field("videoId") videoId: Long
    ): Observable<StringResponse>

    @FormUrlEncoded
    @POST("mv/oplike/unLike")
    fun unlikeVideo(
        @Field("targetUser") targetUser: Long,
        @Field("videoId") videoId: Long
    ): Observable<StringResponse>

    /**
     * shareChannel takes a SharePlatform ordinal: UNKNOWN sends 0 and WHATSAPP sends 1.
     */
    @FormUrlEncoded
    @POST("mv/ugc/share")
    fun shareVideo(
        @Field("videoId") videoId: Long,
        @Field("shareChannel") shareChannel: Int
    ): Observable<StringResponse>
}

/*
 * Declares the Retrofit endpoints for user data and for blocking and following other users. Reads
 * return RxJava Observables that wrap a BaseResponse or a PagedResponse. The four write calls post
 * targetUser as a form field and return a StringResponse.
 */
package app.user.block

import app.model2.UserProfile
import app.net.response.BaseResponse
import app.net.response.PagedResponse
import app.net.response.StringResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApiService {
    /**
     * Paged by startCursor and size, like the music lists. targetUser selects whose block list is
     * read.
     */
    @GET("mv/oppeopleblock/people/sheBlock")
    fun getBlockedUsers(
        @Query("targetUser") targetUser: Long,
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int
    ): Observable<PagedResponse<UserProfile>>

    /**
     * ignoreErrorToast is sent as the ignore-error-toast request header, not as a query parameter.
     */
    @GET("mv/visitor/info")
    fun getVisitorInfo(
        @Query("target_user_id") targetUserId: Long,
        @Header("ignore-error-toast") ignoreErrorToast: Boolean
    ): Observable<BaseResponse<UserProfile>>

    @GET("mv/user/info")
    fun getUserInfo(): Observable<BaseResponse<UserProfile>>

    @FormUrlEncoded
    @POST("mv/oppeopleblock/unblock")
    fun unblockUser(@Field("targetUser") targetUser: Long): Observable<StringResponse>

    @FormUrlEncoded
    @POST("mv/oppeopleblock/block")
    fun blockUser(@Field("targetUser") targetUser: Long): Observable<StringResponse>

    @FormUrlEncoded
    @POST("mv/opfollow/follow")
    fun followUser(@Field("targetUser") targetUser: Long): Observable<StringResponse>

    @FormUrlEncoded
    @POST("mv/opfollow/unFollow")
    fun unfollow(@Field("targetUser") targetUser: Long): Observable<StringResponse>
}

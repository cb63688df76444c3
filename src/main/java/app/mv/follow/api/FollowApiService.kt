/*
 * Declares Retrofit GET endpoints for a target user's fans list and following list. Each is paged
 * by a start cursor and a page size, and each emits PagedResponse pages of UserProfile.
 */
package app.mv.follow.api

import app.model2.UserProfile
import app.net.response.PagedResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface FollowApiService {
    @GET("mv/opfollow/fans/list")
    fun fetchFansList(
        @Query("targetUser") targetUserId: Long, @Query("startCursor") startCursor: Long,
        @Query("size") pageSize: Int
    ): Observable<PagedResponse<UserProfile>>

    @GET("mv/opfollow/following/list")
    fun fetchFollowingList(
        @Query("targetUser") targetUserId: Long, @Query("startCursor") startCursor: Long,
        @Query("size") pageSize: Int
    ): Observable<PagedResponse<UserProfile>>
}

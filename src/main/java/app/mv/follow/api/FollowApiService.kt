package app.mv.follow.api

import app.model2.UserProfile
import app.net.response.PagedResponse
import d0.a.l
import k0.j0.f
import k0.j0.s

interface FollowApiService {
    /**
     * Both lists take the profile owner's id, a start cursor from the previous page, and a page
     * size.
     */
    @f("mv/opfollow/fans/list")
    fun fetchFansList(
        @s("targetUser") targetUserId: Long, @s("startCursor") startCursor: Long,
        @s("size") pageSize: Int
    ): l<PagedResponse<UserProfile>>

    @f("mv/opfollow/following/list")
    fun fetchFollowingList(
        @s("targetUser") targetUserId: Long, @s("startCursor") startCursor: Long,
        @s("size") pageSize: Int
    ): l<PagedResponse<UserProfile>>
}

/*
 * Requests the next fans page for the resolved target user, 20 users at a time, starting from the
 * source's lastCursor.
 */
package app.mv.follow.fans

import android.os.Bundle
import app.model2.UserProfile
import app.mv.follow.api.followApi
import app.mv.follow.base.FollowListSource
import app.net.response.PagedResponse
import io.reactivex.Observable

class FansListSource(args: Bundle) : FollowListSource(args) {
    override fun getNetworkSource(): Observable<PagedResponse<UserProfile>> {
        return followApi
            .fetchFansList(getTargetUserId(), lastCursor, 20)
    }
}

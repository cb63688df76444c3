/*
 * Supplies the following list from the network: each page asks for the target user's followings
 * after lastCursor, with a page size of 20.
 */
package a.a.a.p1.following

import android.os.Bundle
import app.mv.follow.api.followApi
import app.mv.follow.base.FollowListSource
import app.model2.UserProfile
import app.net.response.PagedResponse
import io.reactivex.Observable

class FollowingListRequest(args: Bundle) : FollowListSource(args) {
  override fun getNetworkSource(): Observable<PagedResponse<UserProfile>> {
    return followApi.fetchFollowingList(getTargetUserId(), lastCursor, 20)
  }
}

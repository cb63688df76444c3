/*
 * Base paged source that works out whose user list to request from the Bundle built by
 * FollowNavigatorImpl.
 */
package app.mv.follow.base

import android.os.Bundle
import app.model2.UserProfile
import a.a.a.pagedlist.PagedSource
import app.user.session.UserManager

/**
 * 关注列表数据源基类，按页获取用户数据
 */
abstract class FollowListSource(val args: Bundle) : PagedSource<UserProfile>() {

    fun getTargetUserId(): Long {
        val userProfile = args.getSerializable("USER") as UserProfile
        val userManager = UserManager.getInstance()
        val isAuthor =
            if (userManager.isLogin) args.getBoolean("PAGE_CUR_STATE") else false
        // The logged-in user's id wins only when someone is logged in and PAGE_CUR_STATE is true.
        // Otherwise the USER extra's id is used.
        return if (isAuthor) userManager.userInfo.id else userProfile.id
    }
}

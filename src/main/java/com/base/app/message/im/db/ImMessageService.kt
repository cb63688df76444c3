package com.base.app.message.im.db

import app.AppContext
import app.user.block.UserApiProvider
import app.user.session.UserManager
import com.kwai.mv.message.im.user.ImUser
import com.kwai.mv.message.im.user.ImUserDatabase
import io.reactivex.Observable

/**
 * The chat screens' users: a user is loaded from the server's visitor info once and kept in the
 * signed-in account's im_users table, so rows and titles can show names and avatars without asking
 * again.
 */
object ImMessageService {
    private fun users() = ImUserDatabase.of(AppContext.get(), UserManager.getInstance().userInfo.id).getImUserDao()

    /** The kept user of [userId], or null when it was never loaded. */
    @JvmStatic
    fun getUser(userId: String): ImUser? = users().get(userId)

    /** Loads [userId] from the server and keeps it; errors (and a reply without data) reach the subscriber. */
    @JvmStatic
    fun loadUser(userId: Long): Observable<ImUser> {
        return UserApiProvider.getUserApi().getVisitorInfo(userId, true)
            .map { response ->
                val profile = response.data ?: throw IllegalStateException("no user $userId: ${response.errCode}")
                ImUser(profile).also { users().insert(it) }
            }
    }
}

package com.base.app.message.im.db

import app.user.block.UserApiProvider
import com.kwai.mv.message.im.user.ImUser
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat screens' users: a user is loaded from the server's visitor info once and kept in
 * memory, so rows and titles can show names and avatars without asking again.
 */
object ImMessageService {
    private val users = ConcurrentHashMap<String, ImUser>()

    /** The kept user of [userId], or null when it was never loaded. */
    @JvmStatic
    fun getUser(userId: String): ImUser? = users[userId]

    /** Loads [userId] from the server and keeps it; errors (and a reply without data) reach the subscriber. */
    @JvmStatic
    fun loadUser(userId: Long): Observable<ImUser> {
        return UserApiProvider.getUserApi().getVisitorInfo(userId, true)
            .map { response ->
                val profile = response.data ?: throw IllegalStateException("no user $userId: ${response.errCode}")
                ImUser(profile).also { users[it.id] = it }
            }
    }
}

package app.im.dao

import com.kwai.mv.message.im.user.ImUser

/** The im_users table: chat peers' id, name and avatar. */
interface ImUserDao {
    /** Stores [user], replacing the row of the same id. */
    fun insert(user: ImUser)

    /** The stored user of [id], or null. */
    fun get(id: String): ImUser?
}

package app.social.state

import app.model2.UserProfile
import app.user.session.UserManager

/**
 * The signed-in user as the social checks see it. A profile returned by the edit screen replaces
 * the stored one, because it carries the attributes (birthday) the stored identity lacks.
 */
object CurrentUser {
    private var edited: UserProfile? = null

    var currentUser: UserProfile?
        get() = edited ?: UserManager.getInstance().getUserInfo()
        set(value) {
            edited = value
        }
}

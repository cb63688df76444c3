package app.user.block

import app.model2.UserProfile

/**
 * Posted for every local follow change and rollback; followed is the new state.
 */
class FollowStateEvent(
    @JvmField
    var user: UserProfile,
    @JvmField
    var followed: Boolean
)

/*
 * EventBus signal that a listed user's follow state changed; the user argument is not stored.
 */
package app.user.list

import app.model2.UserProfile

class UserFollowChanged(
    user: UserProfile?
)

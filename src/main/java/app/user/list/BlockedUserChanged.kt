/*
 * EventBus signal that a listed user's block flag changed; the user argument is not stored.
 */
package app.user.list

import app.model2.UserProfile

class BlockedUserChanged(
    user: UserProfile?
)

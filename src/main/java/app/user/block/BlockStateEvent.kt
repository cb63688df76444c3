/*
 * EventBus message carrying a user and whether that user is now blocked.
 */
package app.user.block

import app.model2.UserProfile

class BlockStateEvent(
    @JvmField
    val user: UserProfile,
    @JvmField
    val blocked: Boolean
)

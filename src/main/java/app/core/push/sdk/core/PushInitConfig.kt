package app.core.push.sdk.core

/**
 * What GalroRen.initialize takes: the signed-in user (name for notification texts; messages meant for one user are shown only to
 * them) and the app's push component (a PushCallback) that intercepts messages, builds their
 * intents and names their notification channels.
 */
interface PushInitConfig {
    val pushComponent: Any

    fun isLoggedIn(): Boolean

    fun getCurrentUserId(): Long

    /** Replaces the ${userName} placeholder in notification texts. */
    fun getUserName(): String
}

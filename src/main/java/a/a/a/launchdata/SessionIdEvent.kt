package a.a.a.launchdata

/** Posted on sign-out, with the id of the user whose session ended. */
class SessionIdEvent(val sessionId: Long)

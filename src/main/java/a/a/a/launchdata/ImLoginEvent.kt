package a.a.a.launchdata

/** Posted when a user has signed in (the message link and the signed-in screens reload). */
class ImLoginEvent

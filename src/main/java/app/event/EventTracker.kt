package app.event

import app.model2.UserProfile

/** Posted on the EventBus after the signed-in user saved their profile; carries the new info. */
class EventTracker(val user: UserProfile)

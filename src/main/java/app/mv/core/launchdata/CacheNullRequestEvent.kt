package app.mv.core.launchdata

/** Asks the home gallery's player to post a CacheNullHolder while the home screen is on top. */
class CacheNullRequestEvent

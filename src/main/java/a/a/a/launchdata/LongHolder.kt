package a.a.a.launchdata

/** Posted with the id of a video that was deleted, so the lists drop it. */
class LongHolder(val value: Long)

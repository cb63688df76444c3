package a.a.a.launchdata

/**
 * Posted when a video's description was saved: timestamp carries the video's id, label the new
 * description.
 */
class TimedLabel(val timestamp: Long, val label: String)

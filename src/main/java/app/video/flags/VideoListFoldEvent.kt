package app.video.flags

/**
 * Posted when the strip of the author's other videos on the detail page folds (true) or unfolds
 * (false).
 */
class VideoListFoldEvent(@JvmField val folded: Boolean)

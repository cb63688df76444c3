package app.video.flags

/**
 * Posted from the detail "more" menu when the user picks "edit description"; true starts editing.
 */
class VideoEditEvent(@JvmField val enabled: Boolean)

package app.video.flags

/**
 * Asks the video detail page to open the full-screen description editor; false asks nothing.
 */
class ShowDescEditorEvent(@JvmField val enabled: Boolean)

package app.music.event

/**
 * Reset event
 */
class ResetEvent(position: Int)

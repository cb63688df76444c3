package app.music.event

/**
 * This event is empty, it doesn't carry any information
 */
class EmptyEvent

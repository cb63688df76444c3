package app.music.event2

/**
 * Posted on the shoot screen's bus when recording of the dynamic photo starts, so listeners can
 * log it.
 */
class StartRecordEvent

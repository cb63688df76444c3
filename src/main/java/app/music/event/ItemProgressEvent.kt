package app.music.event

import app.music.model.StatefulMusic

/**
 * Update this music's progress
 */
class ItemProgressEvent(val statefulMusic: StatefulMusic, val progress: Long)

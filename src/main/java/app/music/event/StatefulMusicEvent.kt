package app.music.event

import app.music.model.StatefulMusic

/**
 * A music with state info changes
 */
class StatefulMusicEvent(statefulMusic: StatefulMusic) {
    val statefulMusic: StatefulMusic

    init {
        // Stores the instance passed in, not a copy.
        this.statefulMusic = statefulMusic
    }
}

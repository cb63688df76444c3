package app.music.event

import com.braderia.drabelia.bean.Music

/**
 * User clicks music for tracking;
 */
class MusicTrackEvent(
    val music: Music,  // which music is reported?
    val position: Long,  // position: track position
    @JvmField val trackId: String?
)

package app.music.event

import com.braderia.drabelia.bean.Music

/**
 * A simple music pack, use this to switch music
 */
class MusicSwitchEvent(
    val music: Music,  // which music?
    @JvmField val duration: Long,
    @JvmField val trackKey: String?
)

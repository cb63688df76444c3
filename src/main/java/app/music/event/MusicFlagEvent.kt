package app.music.event

import com.braderia.drabelia.bean.Music

/**
 * Use this to disable music state view on UI
 */
class MusicFlagEvent(val music: Music, val enabled: Boolean)

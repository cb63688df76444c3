package app.music.event

import com.braderia.drabelia.bean.Music

/**
 * A music together with an action to run for it
 */
class MusicActionEvent(music: Music, action: () -> Unit) {
    @JvmField
    val music: Music
    val action: () -> Unit

    init {
        this.music = music
        this.action = action
    }
}

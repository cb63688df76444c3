package app.edit.music

import com.kwai.mv.lyric.Lyric
import com.braderia.drabelia.bean.Music

class EditMusicState {
    open var music: Music? = null
    open var lyric: Lyric? = null
    /**
     * cutOffset defaults to -1, while the other time fields default to 0.
     */
    open var startTime: Long = 0
    open var endTime: Long = 0
    open var cutOffset: Long = -1
    open var selected: Boolean = false
    /** The server id of the chosen music; 0 when none was picked by id. */
    open var musicId: Long = 0
    /** Whether the recording's own sound is kept under the music. */
    open var keepAudio: Boolean = false

    /** The length of the chosen part of the music, in milliseconds; 0 when no part is set. */
    open val duration: Long
        get() = if (endTime > startTime) endTime - startTime else 0
}

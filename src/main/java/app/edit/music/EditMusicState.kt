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
}
